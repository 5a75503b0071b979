/*
 * Startup reply adding one Code string, null until set, to the status header.
 */
package com.dalnofen.app.msg;

public class DhcStartupRes extends ExternalResHeadMsg {
	String Code;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

}
