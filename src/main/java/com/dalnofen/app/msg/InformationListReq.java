/*
 * Paged request for the news list; it asks for page 1 unless setPageNo changes it.
 */
package com.dalnofen.app.msg;

/**
 * 资讯列表获取请求，页号从1开始
 */
public class InformationListReq extends ReqHeadMsg {
	private int pageNo = 1;

	public InformationListReq() {
		setProtId(Protocol.CMD_GET_INFORMATION_LIST_REQ);
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

}
