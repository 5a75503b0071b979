/*
 * Request with no fields; the constructor sets the CMD_GET_KEYWORD_REQ protocol id through
 * setProtId.
 */
package com.dalnofen.app.msg;

/**
 * 热门搜索关键字获取请求参数
 */
public class GetKeywordReq extends ReqHeadMsg {
	public GetKeywordReq() {
		setProtId(Protocol.CMD_GET_KEYWORD_REQ);
	}
}
