/*
 * ModifyUserInfoActivity builds this from the edit fields, the cached login's customer number and
 * token, and a yyyyMMdd birthday. Under Gson's default naming the snake_case field names become
 * the JSON keys, so renaming a field changes the request.
 */
package com.dalnofen.app.msg;

/**
 * 修改会员信息请求（/mydhc/modifyuserinfo.jsp），应答为DhcModifyUserInfoRes
 */
public class DhcModifyUserInfoReq extends ExternalReqHeadMsg {
	private String cust_no;
	private String name;
	private String address;
	private String birthday;
	private String email;
	private String sex;
	private String post_no;
	private String tel;

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPost_no(String post_no) {
		this.post_no = post_no;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
