/*
 * Numeric command ids that request classes store as protId. Every value is odd, and StockUpdateReq
 * and UpdateCheckReq take 21 and 15 in their constructors. Ids 13 and 17 are not assigned here.
 */
package com.dalnofen.app.msg;

public class Protocol {

	public static final int CMD_GET_ACTIVITY_REQ = 1;
	public static final int CMD_CATEGORY_LIST_REQ = 3;
	public static final int CMD_GET_PRODUCT_LIST_REQ = 5;
	public static final int CMD_CONTENT_DETAIL_REQ = 7;
	
	public static final int CMD_GET_SHOP_LIST_REQ = 9;
	public static final int CMD_GET_INFORMATION_LIST_REQ = 11;
	
	public static final int CMD_CHECK_UPDATE_REQ = 15;
	
	public static final int CMD_GET_KEYWORD_REQ = 19;	//获取搜索关键词
	
	public static final int CMD_STOCK_UPDATE_REQ = 21;	//更新库存
	
	public static final int CMD_PRODUCT_LIST_UPDATE_REQ = 23;	//获取商品更新列表
	
	public static final int CMD_GET_FIRST_PAGE_ITEM = 25;	//获取首页配置信息
	
	public static final int CMD_GET_CONFIG = 27; // 获取配置信息
	
}
