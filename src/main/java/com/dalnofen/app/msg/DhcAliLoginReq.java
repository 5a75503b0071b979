/*
 * Login request carrying an account and a joint number that defaults to 2001 unless setJoint_no
 * changes it.
 */
package com.dalnofen.app.msg;

public class DhcAliLoginReq extends ExternalReqHeadMsg {
	/**
	 * 默认参数
	 */
	String joint_no = "2001";
	
	/**
	 * 用户帐号
	 */
	String acct;
	
	public String getAcct() {
		return acct;
	}
	public String getJoint_no() {
		return joint_no;
	}
	public void setAcct(String acct) {
		this.acct = acct;
	}
	public void setJoint_no(String joint_no) {
		this.joint_no = joint_no;
	}
	
}
