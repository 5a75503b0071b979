/*
 * Base class for the Dhc requests; the token is the only state it adds.
 */
package com.dalnofen.app.msg;

/**
 * 外部（jsp）接口请求的消息头，所有Dhc请求都继承此类。
 * 只带token：version、ad_id等字段由子类自己声明（Gson不允许父子类有同名字段）。
 */
public class ExternalReqHeadMsg {
	private String token;

	public void setToken(String token) {
		this.token = token;
	}

}
