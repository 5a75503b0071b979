/*
 * Holds the login response: an existence flag string and a nested Data record with the user's
 * profile. Per its comment, the flag reads Y when the user already exists and N when not. Data
 * holds the user id, customer number and name, sex, birthday, email, landline, mobile, post code,
 * address, usable points and a token. Data starts null and stays null until setData is called, so
 * callers must check it first. Every profile value is a string, the points included.
 */
package com.dalnofen.app.msg;

public class DhcAliLoginRes extends ExternalResHeadMsg{
	
	/**
	 * Named the same as its type; here the name Data still refers to the nested class.
	 */
	private Data Data = null;

	/**
	 * 是否已存在，Y为存在，N为不存在
	 */
	String is_alipay_user;
	
	/**
	 * 获取是否已存在
	 */
	public String getIs_alipay_user(){
		return is_alipay_user;
	}
	public Data getData(){
		return Data;
	}
	
	public void setIs_alipay_user(String is_alipay_user){
		this.is_alipay_user=is_alipay_user;
	}
	public void setData(Data data){
	    this.Data= data;//	设置登录信息
	}

	/**
	 * The fields have no access modifier, so code in this package can read and write them without
	 * the accessors.
	 */
	public static class Data {

		/**
		 * 用户名
		 */
		String userid;
		
		/**
		 * 用户编号
		 */
		String cust_no;
		
		/**
		 * 姓名
		 */
		String cust_name;
		
		/**
		  * 用户性别
		  */
		 String sex;
		 
		 /**
		  * 生日
		  */ 
		 String birthday;
		 
		 /**
		  * 电子邮箱
		  */ 
		 String email;
		 
		 /**
		  * 固定电话号码
		  */ 
		 String tel;
		 
		 /**
		  * 移动电话号码
		  */
		 String mobile;
		 
		 /**
		  * 邮编
		  */
		 String post_no;
		 
		 /**
		  * 地址
		  */ 
		 String address;
		
		 /**
		  * 当前可用积分
		  */
		 String usable_point;
		 

		 /**
		  * 令牌
		  */
		 String token;


		public String getAddress() {
			return address;
		}


		public String getBirthday() {
			return birthday;
		}


		public String getCust_name() {
			return cust_name;
		}


		public String getCust_no() {
			return cust_no;
		}


		public String getEmail() {
			return email;
		}


		public String getMobile() {
			return mobile;
		}


		public String getPost_no() {
			return post_no;
		}


		public String getSex() {
			return sex;
		}


		public String getTel() {
			return tel;
		}


		/**
		 * Returns the token exactly as stored, which is null until setToken or parsing has set it.
		 */
		public String getToken() {
			return token;
		}


		/**
		 * Points are held as text, so a caller that needs a number must parse the string and
		 * handle null or non-numeric content.
		 */
		public String getUsable_point() {
			return usable_point;
		}


		public String getUserid() {
			return userid;
		}


		public void setAddress(String address) {
			this.address = address;
		}


		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}


		public void setCust_name(String cust_name) {
			this.cust_name = cust_name;
		}


		public void setCust_no(String cust_no) {
			this.cust_no = cust_no;
		}


		public void setEmail(String email) {
			this.email = email;
		}


		public void setMobile(String mobile) {
			this.mobile = mobile;
		}


		public void setPost_no(String post_no) {
			this.post_no = post_no;
		}


		public void setSex(String sex) {
			this.sex = sex;
		}


		public void setTel(String tel) {
			this.tel = tel;
		}


		public void setToken(String token) {
			this.token = token;
		}


		public void setUsable_point(String usable_point) {
			this.usable_point = usable_point;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
