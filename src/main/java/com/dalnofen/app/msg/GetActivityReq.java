/*
 * Paged request for the activity list of a given type. Without setters it asks for page 1 with 10
 * entries, and the constructor fixes the protocol id.
 */
package com.dalnofen.app.msg;

/**
 * 活动列表获取请求（type: 0 首页广告，1 限时钜惠广告，3 推荐活动，4 TOP10广告）
 */
public class GetActivityReq extends ReqHeadMsg {
	private int type;
	private int pageNo = 1;
	private int pageSize = 10;

	public GetActivityReq() {
		setProtId(Protocol.CMD_GET_ACTIVITY_REQ);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
