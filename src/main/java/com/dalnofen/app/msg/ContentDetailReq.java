/*
 * Request carrying a content type and id; the constructor sets the protocol id, so every instance
 * is a content-detail request.
 */
package com.dalnofen.app.msg;

/**
 * 内容详情获取请求（type: 0 商品详情，id为商品编号；1 资讯，id为资讯编号）
 */
public class ContentDetailReq extends ReqHeadMsg {
	private int type;
	private String id = null;

	public ContentDetailReq() {
		setProtId(Protocol.CMD_CONTENT_DETAIL_REQ);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

}
