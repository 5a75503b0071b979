/*
 * Holds the checkout response: the header inherited from ExternalResHeadMsg plus one Data payload.
 * Data carries the order totals, delivery details, point limits and text prompts, plus lists of
 * goods, gifts, per-item coupons, shared coupons and text entries. Most string getters turn null
 * into an empty string so callers can use them directly, while list getters and getShow_message
 * return null as stored. Four string switches are turned into booleans on each read by
 * Data.checkSwitch, where only the exact text "0" means off. Every nested type is Serializable
 * with a fixed serialVersionUID.
 */
package com.dalnofen.app.msg;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 结帐
 */
public class DhcCheckoutRes extends ExternalResHeadMsg implements Serializable {
	/**
	 * Fixed value, so instances serialized earlier still deserialize after unrelated edits; change
	 * it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = -3308177419110729532L;

	/**
	 * The field has the same name as its type. In expressions the simple name Data means this
	 * field, not the nested class. It stays null until setData is called, and getData never puts
	 * an empty object in its place.
	 */
	private Data Data = null;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	/**
	 * 公用优惠券实体
	 */
	public static class CouponsInfo implements Serializable {
		private static final long serialVersionUID = 3709760480500893649L;

		private String coupons_id = null; // 优惠券号码
		private String coupons_name = null; // 优惠券名称
		/**
		 * Stored as a whole long with no range check, so zero or negative amounts pass through
		 * unchanged.
		 */
		private long coupons_amt; // 优惠券金额
		/**
		 * Starts false, unlike SingleCoupons.use, which starts true. Only setUsed changes it.
		 */
		private boolean isUsed = false;// 是否使用

		public long getCoupons_amt() {
			return coupons_amt;
		}

		public String getCoupons_id() {
			// The null-to-empty step means callers never get null, but they also cannot tell a
			// missing id from an empty one.
			return coupons_id == null ? "" : coupons_id;
		}

		public String getCoupons_name() {
			return coupons_name == null ? "" : coupons_name;
		}

		public boolean isUsed() {
			return isUsed;
		}

		public void setCoupons_amt(long coupons_amt) {
			this.coupons_amt = coupons_amt;
		}

		public void setCoupons_id(String coupons_id) {
			this.coupons_id = coupons_id;
		}

		public void setCoupons_name(String coupons_name) {
			this.coupons_name = coupons_name;
		}

		public void setUsed(boolean isUsed) {
			this.isUsed = isUsed;
		}

	}

	/**
	 * 订单信息页面实体
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 5923723613766347753L;

		private String activity_code = null; // 活动代码
		private String activity_desc = null; // 活动描述
		/**
		 * The four amounts are stored exactly as set. Nothing here checks that order_amt agrees
		 * with subtotal, discount and shp_fee.
		 */
		private long subtotal; // 商品总金额
		private long discount; // 优惠总额
		private long shp_fee; // 运费
		private long order_amt; // 头单金额
		private String post_no = null; // 邮编
		private String address = null; // 地址
		private String tel = null; // 电话
		private String mobile = null; // 手机
		private String cod_yn = null; // COD标记
		private String point_use_desc = null; // 使用积分的描述
		private String receiver = null; // 收件人
		private String show_message = null;// 提示信息

		private String receiver_seq = null;// 收件人序号
		/**
		 * max_point and usable_point are independent values, and no method here clamps one to the
		 * other.
		 */
		private long max_point; // 可以使用的最大积分数
		private long usable_point; // 可以使用的积分数
		private String birthday_desc = null; // 提示文本
		/**
		 * All five lists stay null until set. Their getters return the same reference, so changes
		 * made through a returned list also change this object.
		 */
		private List<ProductInfoRes> goodslist = null; // 商品信息列表
		private List<GiftInfo> giftslist = null; // 赠品信息列表
		private List<SingleCoupons> singlecouponslist = null; // 商品优惠券信息
		private List<CouponsInfo> couponslist = null; // 公用优惠券信息

		// 以下为开关, 空值或非"0"为打开, "0"为关闭
		private String coupons_switch = null;
		/**
		 * Holds the raw switch text. The matching getter returns a boolean, so the stored type and
		 * the getter type differ.
		 */
		private String single_coupons_switch = null;
		private String point_money_switch = null;
		private String public_coupons_swtich = null;

		/**
		 * Each entry pairs an int id with a text value; see TextList for its starting values.
		 */
		private List<TextList> textlist = null;

		/**
		 * Returns true for null, for an empty string, or for any text other than exactly "0", so
		 * an absent switch counts as on. Examples: null gives true, "" gives true, "1" gives true,
		 * "0" gives false, and " 0" gives true because the comparison is exact and does not trim.
		 */
		private static boolean checkSwitch(String value) {
			// TextUtils.isEmpty is true for both null and a length of zero.
			if (TextUtils.isEmpty(value)) {
				return true;
			} else if (!"0".equals(value)) {
				return true;
			} else {
				return false;
			}
		}

		public String getActivity_code() {
			return activity_code == null ? "" : activity_code;
		}

		public String getActivity_desc() {
			return activity_desc == null ? "" : activity_desc;
		}

		public String getAddress() {
			return address == null ? "" : address;
		}

		public String getBirthday_desc() {
			return birthday_desc == null ? "" : birthday_desc;
		}

		public String getCod_yn() {
			return cod_yn == null ? "" : cod_yn;
		}

		// Switch
		public boolean getCoupons_switch() {
			// The value is reinterpreted on every call, so a later setCoupons_switch takes effect
			// immediately.
			return checkSwitch(coupons_switch);
		}

		public List<CouponsInfo> getCouponslist() {
			// Returns the stored list, or null if none was set; callers must check before
			// iterating.
			return couponslist;
		}

		public long getDiscount() {
			return discount;
		}

		public List<GiftInfo> getGiftslist() {
			return giftslist;
		}

		public List<ProductInfoRes> getGoodslist() {
			return goodslist;
		}

		public long getMax_point() {
			return max_point;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public long getOrder_amt() {
			return order_amt;
		}

		public boolean getPoint_money_switch() {
			return checkSwitch(point_money_switch);
		}

		public String getPoint_use_desc() {
			return point_use_desc == null ? "" : point_use_desc;
		}

		public String getPost_no() {
			return post_no == null ? "" : post_no;
		}

		public boolean getPublic_coupons_swtich() {
			return checkSwitch(public_coupons_swtich);
		}

		public String getReceiver() {
			return receiver == null ? "" : receiver;
		}

		public String getReceiver_seq() {
			return receiver_seq == null ? "" : receiver_seq;
		}

		public String getShow_message() {
			// Unlike the other string getters, this returns the field unchanged, so the result may
			// be null.
			return show_message;
		}

		public long getShp_fee() {
			return shp_fee;
		}

		public List<SingleCoupons> getSingleCouponslist() {
			return singlecouponslist;
		}

		public boolean getSingle_coupons_switch() {
			return checkSwitch(single_coupons_switch);
		}

		public long getSubtotal() {
			return subtotal;
		}

		public String getTel() {
			return tel == null ? "" : tel;
		}

		public List<TextList> getTextlist() {
			return textlist;
		}

		public long getUsable_point() {
			return usable_point;
		}

		public void setActivity_code(String activity_code) {
			this.activity_code = activity_code;
		}

		public void setActivity_desc(String activity_desc) {
			this.activity_desc = activity_desc;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBirthday_desc(String birthday_desc) {
			this.birthday_desc = birthday_desc;
		}

		public void setCod_yn(String cod_yn) {
			this.cod_yn = cod_yn;
		}

		public void setCoupons_switch(String coupons_switch) {
			// Stores the server text unparsed; the conversion to a boolean happens in the getter.
			this.coupons_switch = coupons_switch;
		}

		public void setCouponslist(List<CouponsInfo> couponslist) {
			this.couponslist = couponslist;
		}

		public void setDiscount(long discount) {
			this.discount = discount;
		}

		public void setGiftslist(List<GiftInfo> giftslist) {
			this.giftslist = giftslist;
		}

		public void setGoodslist(List<ProductInfoRes> goodslist) {
			// Keeps the caller's list reference, so later changes to that list show through
			// getGoodslist.
			this.goodslist = goodslist;
		}

		public void setMax_point(long max_point) {
			this.max_point = max_point;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setOrder_amt(long order_amt) {
			this.order_amt = order_amt;
		}

		public void setPoint_money_switch(String point_money_switch) {
			this.point_money_switch = point_money_switch;
		}

		public void setPoint_use_desc(String point_use_desc) {
			this.point_use_desc = point_use_desc;
		}

		public void setPost_no(String post_no) {
			this.post_no = post_no;
		}

		public void setPublic_coupons_swtich(String public_coupons_swtich) {
			this.public_coupons_swtich = public_coupons_swtich;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setReceiver_seq(String receiver_seq) {
			this.receiver_seq = receiver_seq;
		}

		public void setShow_message(String show_message) {
			this.show_message = show_message;
		}

		public void setShp_fee(long shp_fee) {
			this.shp_fee = shp_fee;
		}

		public void setSingleCouponslist(List<SingleCoupons> singleCouponslist) {
			this.singlecouponslist = singleCouponslist;
		}

		public void setSingle_coupons_switch(String single_coupons_switch) {
			this.single_coupons_switch = single_coupons_switch;
		}

		public void setSubtotal(long subtotal) {
			this.subtotal = subtotal;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setTextlist(List<TextList> textlist) {
			this.textlist = textlist;
		}

		public void setUsable_point(long usable_point) {
			this.usable_point = usable_point;
		}
	}

	/**
	 * 赠品情报实体
	 */
	public static class GiftInfo implements Serializable {
		private static final long serialVersionUID = -6133268327576235118L;

		private String goods_code = null; // 商品代码
		/**
		 * Stored as a long with no lower bound, so zero or negative counts are kept as given.
		 */
		private long goods_qty; // 内品数量
		private String goods_name = null; // 商品名
		private String remark = null;// 备注

		public String getGoods_code() {
			return goods_code == null ? "" : goods_code;
		}

		public String getGoods_name() {
			return goods_name == null ? "" : goods_name;
		}

		public long getGoods_qty() {
			return goods_qty;
		}

		public String getRemark() {
			return remark == null ? "" : remark;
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

		public void setRemark(String remark) {
			this.remark = remark;
		}

	}

	/**
	 * 订单信息 商品信息
	 */
	public static class ProductInfoRes implements Serializable {
		private static final long serialVersionUID = 8097476848383483778L;

		private String img_url = null; // 商品图片Url
		private String goods_code = null; // 商品代码
		private long goods_qty; // 内品数量
		private long goods_price; // 商品单价
		/**
		 * Stored separately from goods_price and goods_qty and never computed from them. For
		 * example, a price of 1200 and a quantity of 2 does not force an amount of 2400.
		 */
		private long goods_amt; // 金额
		private String goods_name = null; // 商品名

		public long getGoods_amt() {
			return goods_amt;
		}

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

		public String getImg_url() {
			return img_url == null ? "" : img_url;
		}

		public void setGoods_amt(long goods_amt) {
			this.goods_amt = goods_amt;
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

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
	}

	/**
	 * 订单详查页面商品优惠券
	 */
	public static class SingleCoupons implements Serializable {
		private static final long serialVersionUID = 4001059781706516572L;

		/**
		 * Unlike CouponsInfo, these getters return the stored strings unchanged, so coupons_id and
		 * coupons_name may be null.
		 */
		private String coupons_id; // 优惠券序号
		private String coupons_name; // 优惠券名称
		private long coupons_amt; // 优惠券金额
		/**
		 * Starts true, so a coupon counts as used until setUse(false) is called.
		 */
		private boolean use = true;// 是否使用

		public long getCoupons_amt() {
			return coupons_amt;
		}

		public String getCoupons_id() {
			return coupons_id;
		}

		public String getCoupons_name() {
			return coupons_name;
		}

		public boolean isUse() {
			return use;
		}

		public void setCoupons_amt(long coupons_amt) {
			this.coupons_amt = coupons_amt;
		}

		public void setCoupons_id(String coupons_id) {
			this.coupons_id = coupons_id;
		}

		public void setCoupons_name(String coupons_name) {
			this.coupons_name = coupons_name;
		}

		public void setUse(boolean isUse) {
			use = isUse;
		}

	}

	/**
	 * 文本项
	 */
	public static class TextList implements Serializable {
		private static final long serialVersionUID = 8393695467889756191L;

		/**
		 * Public fields with no accessors. An entry that is never filled keeps id -1 and value
		 * null.
		 */
		public int id = -1;
		public String value = null;
	}
}
