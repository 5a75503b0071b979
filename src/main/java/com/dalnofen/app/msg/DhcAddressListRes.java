/*
 * Holds the address list response: a list of address entries and a flag for whether updated data
 * came back. Each entry holds a sequence number, receiver name, post code, address, landline,
 * mobile number and a default-address flag. The list starts null, not empty, so callers must check
 * getData for null before iterating. The entry getters never return null, because an unset field
 * reads as an empty string, while the setters store null unchanged.
 */
package com.dalnofen.app.msg;

import java.io.Serializable;
import java.util.List;

public class DhcAddressListRes extends ExternalResHeadMsg {
	
	/**
	 * 收货人中心地址信息
	 * 
	 */																		
	private List<Data> Data = null;
	
	public List<Data> getData() {
		return Data;
	}
	/**
	 * 是否有更新数据
	 */
	private boolean isHaveUpdateData = false;
	
	public boolean isHaveUpdateData(){
		return isHaveUpdateData;
	}

	public void setData(List<Data> addressData) {
		this.Data = addressData;
	}
	public void setHaveUpdateData(boolean updateData) {
		this.isHaveUpdateData = updateData;
	}

	/**
	 * 获取用户地址列表必须json 转对象需要的类
	 *
	 */
	public static class Data implements Serializable{

		/**
		 * An explicit serialization id keeps the stream identity fixed, whatever the compiler
		 * would otherwise derive from the class shape.
		 */
		private static final long serialVersionUID = -2220655397764421140L;

		/**
		 * 收货人流水号
		 */
		private String receiver_seq=null;
		
		/**
		 * 收货人姓名
		 */
		private String receiver=null;
		
		/**
		 * 邮编
		 */
		private String post_no=null;
		
		/**
		 * 收件人地址
		 */
		private String address=null;
		
		/**
		 * 固定电话
		 */
		private String tel=null;
		
		/**
		 * 手机号
		 */
		private String mobile=null;
		
		/**
		 * 是否是默认收货地址
		 */
		private String default_yn=null;
		

		public  String getAddress(){
			// Maps null to an empty string, as all the entry getters do, so a field that was never
			// set and an empty value read the same.
			return	address==null?"":address;
		}
		
		public  String getDefault_yn(){
			return	default_yn==null?"":default_yn;
		}
		
		public  String getMobile(){
			return	mobile==null?"":mobile;
		}
		
		public  String getPost_no(){
			return	post_no==null?"":post_no;
		}
		
		public  String getReceiver(){
			return	receiver==null?"":receiver;
		}
		
		public  String getReceiver_seq(){
			return	receiver_seq==null?"":receiver_seq;
		}
		
		public  String getTel(){
			return	tel==null?"":tel;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		
		public void setDefault_yn(String default_yn) {
			this.default_yn = default_yn;
		}
		
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
		public void setPost_no(String post_no) {
			this.post_no = post_no;
		}
		
		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}
		
		public void setReceiver_seq(String receiver_seq) {
			this.receiver_seq = receiver_seq;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		
	}
}
