/*
 * Checkout request for one customer, carrying the customer number, an activity code and a
 * shopping-cart list of items. Each item holds a goods code plus a quantity and a price stored as
 * longs. The cart starts null, so it must be set before anything iterates it. setShoppingcart
 * keeps the given list itself, so later changes the caller makes to that list appear in the
 * request.
 */
package com.dalnofen.app.msg;

import java.util.List;

public class DhcCheckoutReq extends ExternalReqHeadMsg {

	/**
	 * 中心客户号
	 */
	private String cust_no;
	
	/**
	 * 活动编号
	 */
	private String activity_code;
	
	
	/**
	 * 购物车商品列表
	 */
	private List<ProductInfoReq> shoppingcart =null;
	
	public String getCust_no() {
		return cust_no;
	}
	public String getActivity_code() {
		return activity_code;
	}
	public List<ProductInfoReq> getShoppingcart() {
		return shoppingcart;
	}
	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}
	public void setActivity_code(String activity_code) {
		this.activity_code = activity_code;
	}
	public void setShoppingcart(List<ProductInfoReq> shoppingcart) {
		this.shoppingcart = shoppingcart;
	}

	/**
	 * Declared static, so cart items can be built on their own and added to the list.
	 */
	public static class ProductInfoReq {

		/**
		 * 商品编号
		 */
		private String goods_code;
		
		/**
		 * 商品数量
		 */
		private long goods_qty;
		
		/**
		 * 商品价格
		 */
	    private long goods_price;

		public String getGoods_code() {
			return goods_code;
		}

		/**
		 * The price is a long, so it can hold only whole numbers.
		 */
		public long getGoods_price() {
			return goods_price;
		}

		public long getGoods_qty() {
			return goods_qty;
		}

		public void setGoods_code(String goods_code) {
			this.goods_code = goods_code;
		}

		public void setGoods_price(long goods_price) {
			this.goods_price = goods_price;
		}

		public void setGoods_qty(long goods_qty) {
			this.goods_qty = goods_qty;
		}
	}
}
