/*
 * Holds the reply to a coupon lookup: one Data record with the coupon id and two long values,
 * reached through plain accessors that do no null substitution.
 */
package com.dalnofen.app.msg;

import java.io.Serializable;

public class DhcPublicCouponsRes extends ExternalResHeadMsg {
	/**
	 * Null until setData is called; the field shares its name with the nested type.
	 */
	private Data Data = null;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	/**
	 * Only this nested record declares Serializable; the enclosing reply does not.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1690441191248430986L;

		private String coupons_id;
		private long coupons_con;
		private long coupons_amt;

		public long getCoupons_amt() {
			return coupons_amt;
		}

		public long getCoupons_con() {
			return coupons_con;
		}

		public String getCoupons_id() {
			return coupons_id;
		}

		public void setCoupons_amt(long coupons_amt) {
			this.coupons_amt = coupons_amt;
		}

		public void setCoupons_con(long coupons_con) {
			this.coupons_con = coupons_con;
		}

		public void setCoupons_id(String coupons_id) {
			this.coupons_id = coupons_id;
		}
	}
}
