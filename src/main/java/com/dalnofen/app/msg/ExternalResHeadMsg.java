/*
 * Base for the external replies here, holding the Status and Message strings each subclass
 * inherits.
 */
package com.dalnofen.app.msg;

public class ExternalResHeadMsg {

	// 不能改 json接口请求返回的就是Status和Message
	private String Status;
	private String Message;

	public String getMessage() {
		return Message;
	}

	public String getStatus() {
		return Status;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
