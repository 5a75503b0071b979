/*
 * Config request whose constructor stamps the CMD_GET_CONFIG protocol id.
 */
package com.dalnofen.app.msg;

/**
 * 获取配置信息请求参数
 */
public class GetConfigReq extends ReqHeadMsg {
	/**
	 * Stays -1 until setType is called, so -1 marks a request whose type was never chosen.
	 */
	int type = -1;

	public GetConfigReq() {
		protId = Protocol.CMD_GET_CONFIG;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
