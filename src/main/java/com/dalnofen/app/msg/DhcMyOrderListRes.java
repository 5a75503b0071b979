/*
 * Order-list response: the inherited header plus a list of Data rows with the order number, date,
 * amount, status, express number and net-pay flag. Unlike most other payloads, these getters
 * return fields unchanged, so string values may be null and callers must check them before use.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * 我的订单列表应答
 */
public class DhcMyOrderListRes extends ExternalResHeadMsg {
	/**
	 * Null until setData, so getData may return null rather than an empty list.
	 */
	private List<Data> Data = null;

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	/**
	 * 订单情报实体
	 */
	public static class Data {
		private String order_no = null; // 订单代码
		private String order_date = null; // 订单日期
		private long order_amt = 0; // 订单金额
		private String order_status = null; // 订单状态
		private String express_no = null; // 快递单号
		/**
		 * Kept as raw text; nothing here turns it into a boolean.
		 */
		private String net_pay_yn = null; // 是否网购

		public String getExpress_no() {
			return express_no;
		}

		public String getNet_pay_yn() {
			return net_pay_yn;
		}

		public long getOrder_amt() {
			return order_amt;
		}

		public String getOrder_date() {
			return order_date;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getOrder_status() {
			return order_status;
		}

		public void setExpress_no(String express_no) {
			this.express_no = express_no;
		}

		public void setNet_pay_yn(String net_pay_yn) {
			this.net_pay_yn = net_pay_yn;
		}

		public void setOrder_amt(long order_amt) {
			this.order_amt = order_amt;
		}

		public void setOrder_date(String order_date) {
			this.order_date = order_date;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}
	}
}
