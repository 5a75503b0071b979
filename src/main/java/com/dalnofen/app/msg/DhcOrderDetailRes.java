/*
 * Holds the reply to an order-detail request: the inherited status and message header plus one
 * Data object. That Data object carries order-level strings and amounts and three lists of nested
 * records for goods, gifts and discounts. Every class here is a plain holder whose only logic is
 * null handling. String getters turn a null field into "", so callers can show or compare them
 * without checks. List getters return the stored reference, which may be null, and the long
 * amounts read 0 when never set.
 */
package com.dalnofen.app.msg;

import java.io.Serializable;
import java.util.List;

public class DhcOrderDetailRes extends ExternalResHeadMsg implements Serializable {
	private static final long serialVersionUID = -3308177419110729532L;

	/**
	 * The field shares its name with the nested Data type; the compiler reads the identifier as
	 * the field where a value is expected and as the type where a type is expected.
	 */
	private Data Data = null;

	/**
	 * Returns null until setData is called, so callers reading order fields must check the result
	 * first.
	 */
	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	/**
	 * One discount line of the order, a name and an amount; an unset name reads as "".
	 */
	public static class DiscountInfo implements Serializable {
		private static final long serialVersionUID = -8042259427812102227L;
		private String dc_name = null;
		/**
		 * Primitive, so an absent amount reads as 0 rather than null; no sign or range is checked.
		 */
		private long dc_amt;

		public long getDc_amt() {
			return dc_amt;
		}

		public String getDc_name() {
			return dc_name == null ? "" : dc_name;
		}

		public void setDc_amt(long dc_amt) {
			this.dc_amt = dc_amt;
		}

		public void setDc_name(String dc_name) {
			this.dc_name = dc_name;
		}
	}

	/**
	 * One gift entry of the order; all three String getters map null to "", and goods_qty reads 0
	 * when never set.
	 */
	public static class GiftInfo implements Serializable {
		private static final long serialVersionUID = -6133268327576235118L;
		private String goods_code = null;
		private String goods_name = null;
		private long goods_qty;
		private String description = null;

		public String getDescription() {
			return description == null ? "" : description;
		}

		public String getGoods_code() {
			return goods_code == null ? "" : goods_code;
		}

		public String getGoods_name() {
			return goods_name == null ? "" : goods_name;
		}

		public long getGoods_qty() {
			return goods_qty;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setGoods_code(String goods_code) {
			this.goods_code = goods_code;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setGoods_qty(long goods_qty) {
			this.goods_qty = goods_qty;
		}
	}

	/**
	 * One purchased item of the order. Price and quantity are kept apart and no line total is
	 * computed here, so a caller wanting one multiplies them, e.g. price 1500 and qty 3 give 4500.
	 */
	public static class ProductInfoRes implements Serializable {
		private static final long serialVersionUID = 8097476848383483778L;

		private String goods_code = null;
		private String goods_name = null;
		private long goods_price;
		private long goods_qty;
		private String saveamt_order_yn = null;
		private String image_url = null;

		public String getGoods_code() {
			return goods_code == null ? "" : goods_code;
		}

		public String getGoods_name() {
			return goods_name == null ? "" : goods_name;
		}

		public long getGoods_price() {
			return goods_price;
		}

		public long getGoods_qty() {
			return goods_qty;
		}

		public String getImage_url() {
			return image_url == null ? "" : image_url;
		}

		public String getSaveamt_order_yn() {
			return saveamt_order_yn == null ? "" : saveamt_order_yn;
		}

		public void setGoods_code(String goods_code) {
			this.goods_code = goods_code;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setGoods_price(long goods_price) {
			this.goods_price = goods_price;
		}

		public void setGoods_qty(long goods_qty) {
			this.goods_qty = goods_qty;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public void setSaveamt_order_yn(String saveamt_order_yn) {
			this.saveamt_order_yn = saveamt_order_yn;
		}
	}

	/**
	 * Order body: ten String fields pass through getters that replace null with "", the four longs
	 * default to 0, and the three lists come back exactly as stored, so an order without gifts may
	 * yield null or an empty list depending on what the setter received.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 5401943940979045122L;
		private String order_no = null;
		private String order_date = null;
		private String order_media = null;
		private String express_no = null;
		private String receiver = null;
		private String post_no = null;
		private String address = null;
		private String tel = null;
		private String mobile = null;
		private String settle_gb = null;

		/**
		 * No relation between order_amt, subtotal, shp_fee and point is enforced here; each is
		 * stored exactly as set.
		 */
		private long order_amt;
		private long subtotal;
		private long shp_fee;
		private long point;
		private List<ProductInfoRes> goodslist = null;
		private List<GiftInfo> giftslist = null;
		private List<DiscountInfo> dclist = null;

		public String getAddress() {
			return address == null ? "" : address;
		}

		/**
		 * Returns the stored list itself, so changes a caller makes to it show up in this object;
		 * null if never set.
		 */
		public List<DiscountInfo> getDclist() {
			return dclist;
		}

		public String getExpress_no() {
			return express_no == null ? "" : express_no;
		}

		public List<GiftInfo> getGiftslist() {
			return giftslist;
		}

		public List<ProductInfoRes> getGoodslist() {
			return goodslist;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public long getOrder_amt() {
			return order_amt;
		}

		public String getOrder_date() {
			return order_date == null ? "" : order_date;
		}

		public String getOrder_media() {
			return order_media == null ? "" : order_media;
		}

		public String getOrder_no() {
			return order_no == null ? "" : order_no;
		}

		public long getPoint() {
			return point;
		}

		public String getPost_no() {
			return post_no == null ? "" : post_no;
		}

		public String getReceiver() {
			return receiver == null ? "" : receiver;
		}

		public String getSettle_gb() {
			return settle_gb == null ? "" : settle_gb;
		}

		public long getShp_fee() {
			return shp_fee;
		}

		public long getSubtotal() {
			return subtotal;
		}

		public String getTel() {
			return tel == null ? "" : tel;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * Keeps the caller's list reference, not a copy, so later changes to that list are seen
		 * through getDclist.
		 */
		public void setDclist(List<DiscountInfo> dclist) {
			this.dclist = dclist;
		}

		public void setExpress_no(String express_no) {
			this.express_no = express_no;
		}

		public void setGiftslist(List<GiftInfo> giftslist) {
			this.giftslist = giftslist;
		}

		public void setGoodslist(List<ProductInfoRes> goodslist) {
			this.goodslist = goodslist;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setOrder_amt(long order_amt) {
			this.order_amt = order_amt;
		}

		public void setOrder_date(String order_date) {
			this.order_date = order_date;
		}

		public void setOrder_media(String order_media) {
			this.order_media = order_media;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPoint(long point) {
			this.point = point;
		}

		public void setPost_no(String post_no) {
			this.post_no = post_no;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setSettle_gb(String settle_gb) {
			this.settle_gb = settle_gb;
		}

		public void setShp_fee(long shp_fee) {
			this.shp_fee = shp_fee;
		}

		public void setSubtotal(long subtotal) {
			this.subtotal = subtotal;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}
	}
}
