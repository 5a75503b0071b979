/*
 * Holds the list of coupon records returned for a customer, each with an id, a name, two long
 * values and own, start and end strings. The list getter returns the stored reference, null when
 * unset.
 */
package com.dalnofen.app.msg;

import java.util.List;

public class DhcPreferentialListRes extends ExternalResHeadMsg {
	private List<Data> Data = null;

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	/**
	 * Fields are package-private, so classes in this package can read and write them directly,
	 * bypassing the getters and their null handling.
	 */
	public static class Data {
		String coupons_id;
		String coupons_name = null;

		/**
		 * Both start at 0, so a record missing these values cannot be told apart from one that
		 * carries 0.
		 */
		long coupons_con = 0;
		long coupons_amt = 0;

		String coupons_own = null;
		String coupons_start = null;
		String coupons_end = null;

		public long getCoupons_amt() {
			return coupons_amt;
		}

		public long getCoupons_con() {
			return coupons_con;
		}

		public String getCoupons_end() {
			return coupons_end == null ? "" : coupons_end;
		}

		/**
		 * Unlike the other String getters in this record, this one does not map null to "", so
		 * callers must handle a null id.
		 */
		public String getCoupons_id() {
			return coupons_id;
		}

		public String getCoupons_name() {
			return coupons_name == null ? "" : coupons_name;
		}

		public String getCoupons_own() {
			return coupons_own == null ? "" : coupons_own;
		}

		public String getCoupons_start() {
			return coupons_start == null ? "" : coupons_start;
		}

		public void setCoupons_amt(long coupons_amt) {
			this.coupons_amt = coupons_amt;
		}

		public void setCoupons_con(long coupons_con) {
			this.coupons_con = coupons_con;
		}

		public void setCoupons_end(String coupons_end) {
			this.coupons_end = coupons_end;
		}

		public void setCoupons_id(String coupons_id) {
			this.coupons_id = coupons_id;
		}

		public void setCoupons_name(String coupons_name) {
			this.coupons_name = coupons_name;
		}

		public void setCoupons_own(String coupons_own) {
			this.coupons_own = coupons_own;
		}

		public void setCoupons_start(String coupons_start) {
			this.coupons_start = coupons_start;
		}

	}

}
