/*
 * Serializable so it can be passed as launch data; type uses the same 0/1 meaning as
 * ContentDetailReq.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

/**
 * 内容详情页的启动参数
 */
public final class ContentDetailParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 内容ID */
	public String id;

	/** 标题 */
	public String title;

	/** 发布时间 */
	public String sendTime;

	/** 内容类型：0为商品详情，1为资讯 */
	public int type;

}
