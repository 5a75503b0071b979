/*
 * Registration request made only of string fields, each with a getter and a setter. The fields
 * cover the joint number, account, password, customer name, birthday, address and post code, and
 * the channel, promotion and activity codes. They also cover the mobile number, ad id and type,
 * mobile OS, version and phone id. No field is checked or given a default here: every field starts
 * null, and each setter stores any value, null included. The existing comments list expected
 * codes, such as D or J for the ad type and 1, 2 or 3 for the OS, but the class itself enforces
 * none of them. The fields have no access modifier, so code in this package can also assign them
 * directly.
 */
package com.dalnofen.app.msg;

public class DhcAliRegisterReq extends ExternalReqHeadMsg{
	
	/**
	 * 合作编号
	 */
	String  joint_no;

	/**
	 * 用户帐号
	 */
	String acct;

	/**
	 * 用户密码
	 */
	String passwd; 

	/**
	 * 客户姓名
	 */
	String cust_name;

	/**
	 * 生日
	 */
	String birthday;
	
	/**
	 * 地址
	 */
	String address;

	/**
	 * 邮编
	 */
	String post_no;

	/**
	 * 渠道编号
	 */
	String media_code;

	/**
	 * 促销代码(可空)
	 */
	String mo_code;

	/**
	 * 活动编码(可空)
	 */
	String activity_code;

	/**
	 * 手机号码
	 */
	String mobile_phone;

	/**
	 * 广告ID
	 */
	String ad_id;

	/**
	 * 广告类型
	 */
	String ad_type;

	/**
	 * 移动操作系统
	 */
	String mobile_os;

	/**
	 * 版本号
	 */
	String version;

	/**
	 * 手机唯一ID
	 */
	String phone_id;
	
	/**
	 * 获取合作编号
	 */
	public String getJoint_no() {
		// Unlike the login request, the joint number here has no default, so it stays null until
		// setJoint_no is called.
		return joint_no;
	}
	
	/**
	 * 获取用户帐号
	 */
	public String getAcct() {
		return acct;
	}
	
	
	/**
	 * 获取用户密码
	 */
	public String getPasswd() {
		return passwd;
	}
	
	/**
	 * 获取客户姓名
	 */
	public String getCust_name() {
		return cust_name;
	}
	
	
	/**
	 * 获取生日
	 */
	public String getBirthday() {
		return birthday;
	}
	
	/**
	 * 获取地址
	 */
	public String getAddress() {
		return address;
	}
	
	
	/**
	 * 获取邮编
	 */
	public String getPost_no() {
		return post_no;
	}
	
	/**
	 * 获取渠道编号
	 */
	public String getMedia_code() {
		return media_code;
	}
	
	/**
	 * 获取促销代码(可空)
	 */
	public String getMo_code() {
		// Marked optional by its comment, so callers should expect null here.
		return mo_code;
	}
	
	/**
	 * 获取活动编码(可空)
	 */
	public String getActivity_code() {
		return activity_code;
	}
	
	/**
	 * 获取手机号码
	 */
	public String getMobile_phone() {
		return mobile_phone;
	}
	
	/**
	 * 获取广告ID
	 */
	public String getAd_id() {
		return ad_id;
	}
	
	/**
	 * 获取D,单发, J,换购：Ad_type=’D’,代表单品购买渠道，Ad_type=’J’,代表活动广告
	 */
	public String getAd_type() {
		// Returns the code exactly as it was set; nothing here limits it to D or J.
		return ad_type;
	}

	/**
	 * 获取移动操作系统：ANDROID：1 IOS：2IPAD：3
	 */
	public String getMobile_os() {
		// The OS code is held as a string such as 1, not as an int.
		return mobile_os;
	}
	
	/**
	 * 获取Andriod版本：1，
	 */
	public String getVersion() {
		// The version is returned as text in the form it was set.
		return version;
	}

	/**
	 * 获取手机唯一ID：手机ID
	 */
	public String getPhone_id() {
		return phone_id;
	}



	/**
	 * 设置合作编号
	 */
	public void setJoint_no(String joint_no) {
		this.joint_no = joint_no;
	}
	
	/**
	 * 设置用户帐号
	 */
	public void setAcct(String acct) {
		this.acct = acct;
	}
	
	
	/**
	 * 设置用户密码
	 */
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	/**
	 * 设置客户姓名
	 */
	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}
	
	
	/**
	 * 设置生日
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * 设置地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	
	
	/**
	 * 设置邮编
	 */
	public void setPost_no(String post_no) {
		this.post_no = post_no;
	}
	
	/**
	 * 设置渠道编号
	 */
	public void setMedia_code(String media_code) {
		this.media_code = media_code;
	}
	
	/**
	 * 设置促销代码(可空)
	 */
	public void setMo_code(String mo_code) {
		this.mo_code = mo_code;
	}
	
	/**
	 * 设置活动编码(可空)
	 */
	public void setActivity_code(String activity_code) {
		this.activity_code = activity_code;
	}
	
	/**
	 *设置手机号码
	 */
	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
	
	/**
	 *设置广告ID
	 */
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	
	/**
	 *设置D,单发, J,换购：Ad_type=’D’,代表单品购买渠道，Ad_type=’J’,代表活动广告
	 */
	public void setAd_type(String ad_type) {
		// Stores the value without checking it, so meeting the D or J rule is up to whoever builds
		// the request.
		this.ad_type = ad_type;
	}

	/**
	 *设置移动操作系统：ANDROID：1 IOS：2IPAD：3
	 */
	public void setMobile_os(String mobile_os) {
		// Any string is accepted, including codes outside 1 to 3.
		this.mobile_os = mobile_os;
	}

	/**
	 *设置Andriod版本：1，
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 *设置手机唯一ID：手机ID
	 */
	public void setPhone_id(String phone_id) {
		// Stores the value unchanged, null included.
		this.phone_id = phone_id;
	}
	
	
}
