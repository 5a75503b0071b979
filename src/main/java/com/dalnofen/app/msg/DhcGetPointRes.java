/*
 * Point-record response: the inherited header plus a list of Data rows. Each row is one point
 * entry with a date, source, points gained, points spent and a remark. All row values are strings,
 * and every getter except getSeq turns null into an empty string.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * 获得积分列表应答
 */
public class DhcGetPointRes extends ExternalResHeadMsg {
	/**
	 * Null until setData, and getData returns this same list.
	 */
	private List<Data> Data = null;

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	/**
	 * 积分情报实体
	 */
	public static class Data {

		/**
		 * Public and also has accessors, so it can be written directly. getSeq returns it without
		 * the null-to-empty step.
		 */
		public String seq = null;

		private String point_date;
		private String point_source;
		/**
		 * Kept as text, so callers must parse in_come and expense before doing any arithmetic.
		 */
		private String in_come; // 收入积分
		private String expense; // 使用积分
		private String remark;

		public String getExpense() {
			return expense == null ? "" : expense;
		}

		public String getIn_come() {
			return in_come == null ? "" : in_come;
		}

		public String getPoint_date() {
			return point_date == null ? "" : point_date;
		}

		public String getPoint_source() {
			return point_source == null ? "" : point_source;
		}

		public String getRemark() {
			return remark == null ? "" : remark;
		}

		public String getSeq() {
			return seq;
		}

		public void setExpense(String expense) {
			this.expense = expense;
		}

		public void setIn_come(String in_come) {
			this.in_come = in_come;
		}

		public void setPoint_date(String point_date) {
			this.point_date = point_date;
		}

		public void setPoint_source(String point_source) {
			this.point_source = point_source;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setSeq(String seq) {
			this.seq = seq;
		}
	}
}
