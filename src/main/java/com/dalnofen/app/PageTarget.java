package com.dalnofen.app;

/**
 * 主页面的标签页，顺序即标签的序号（DHCApp.switchTo用ordinal()选中标签）
 */
public enum PageTarget {
	/** 首页 */
	FIRST_PAGE,
	/** 分类 */
	CATEGORY,
	/** 搜索 */
	SEARCH,
	/** 购物车 */
	SHOPPING_CART,
	/** 我的DHC */
	MY_DHC
}
