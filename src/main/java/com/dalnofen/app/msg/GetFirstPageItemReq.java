/*
 * Request with no fields of its own; the constructor only sets the CMD_GET_FIRST_PAGE_ITEM
 * protocol id.
 */
package com.dalnofen.app.msg;

/**
 * @description 首页推荐类目请求
 */
public class GetFirstPageItemReq extends ReqHeadMsg {

	public GetFirstPageItemReq() {
		this.protId = Protocol.CMD_GET_FIRST_PAGE_ITEM;
	}

}
