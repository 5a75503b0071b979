/*
 * Declares only getters; getCode and getMsg return the values filled in from the reply.
 */
package com.dalnofen.app.msg;

/**
 * 协议（portal）应答的消息头。code为0表示成功，msg为说明文字；数据由子类的data字段带回。
 */
public class ResHeadMsg {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

}
