/*
 * Carries the request that creates an order: customer and receiver ids, payment method, device and
 * ad fields, cart items, per-item coupons, an order-wide coupon id and the points to spend. It
 * adds plain getters and setters to the inherited request header and checks nothing. Unlike the
 * reply holders, its getters return fields as stored, so unset Strings read as null.
 */
package com.dalnofen.app.msg;

import java.util.List;

public class DhcOrderGeneratedReq extends ExternalReqHeadMsg{
	private String pay_method;
	private String mobile_os;

	private String ad_id;
	private String ad_type;
	private String phone_id;
	private String version;
	private String cust_no;
	private String receiver_seq;
	private String activity_code;

	/**
	 * Cart lines reuse DhcCheckoutReq.ProductInfoReq, so a change to that class changes what this
	 * request carries as well.
	 */
	private List<DhcCheckoutReq.ProductInfoReq> shoppingcart = null;
	private List<SingleCoupons> singlecouponslist = null;

	/**
	 * Starts as "" rather than null, and used_point starts at 0, so both have a value even when
	 * the caller never sets them.
	 */
	private String coupons_id = "";
	
	private long used_point = 0;

	public String getActivity_code() {
		return activity_code;
	}

	public String getAd_id() {
		return ad_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public String getCoupons_id() {
		return coupons_id;
	}

	public String getCust_no() {
		return cust_no;
	}

	public String getMobile_os() {
		return mobile_os;
	}

	public String getPay_method() {
		return pay_method;
	}

	public String getPhone_id() {
		return phone_id;
	}

	public String getReceiver_seq() {
		return receiver_seq;
	}

	public List<DhcCheckoutReq.ProductInfoReq> getShoppingcart() {
		return shoppingcart;
	}

	/**
	 * The accessor pair names the property SingleCouponsList while the field is singlecouponslist,
	 * so mapping by accessor and mapping by field give different keys.
	 */
	public List<SingleCoupons> getSingleCouponsList() {
		return singlecouponslist;
	}

	
	
	public long getUsed_point() {
		return used_point;
	}

	public String getVersion() {
		return version;
	}
	
	public void setActivity_code(String activity_code) {
		this.activity_code = activity_code;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public void setCoupons_id(String coupons_id) {
		this.coupons_id = coupons_id;
	}

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

	public void setMobile_os(String mobile_os) {
		this.mobile_os = mobile_os;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public void setPhone_id(String phone_id) {
		this.phone_id = phone_id;
	}

	public void setReceiver_seq(String receiver_seq) {
		this.receiver_seq = receiver_seq;
	}

	public void setShoppingcart(List<DhcCheckoutReq.ProductInfoReq> shoppingcart) {
		this.shoppingcart = shoppingcart;
	}
	
	public void setSingleCouponsList(List<SingleCoupons> singlecouponslist){
		this.singlecouponslist = singlecouponslist;
	}

	
	public void setUsed_point(long used_point) {
		this.used_point = used_point;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * One coupon amount per coupon id; its fields are package-private, and unlike the nested
	 * records in DhcOrderDetailRes it is not Serializable.
	 */
	public static class SingleCoupons{
		
		 String coupons_id;
		 
		 long coupons_amt;
		 
		public long getCoupons_amt() {
			return coupons_amt;
		}
		public String getCoupons_id() {
			return coupons_id;
		}
		public void setCoupons_amt(long coupons_amt) {
			this.coupons_amt = coupons_amt;
		}
		public void setCoupons_id(String coupons_id) {
			this.coupons_id = coupons_id;
		}
		
	}
	
	
	

}
