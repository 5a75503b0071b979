/*
 * Reply to sign-in whose customer number and usable points live in a nested Data record.
 */
package com.dalnofen.app.msg;

public class DhcSigninRes extends ExternalResHeadMsg {
	private Data Data = null;

	public DhcSigninRes() {
	}

	/**
	 * This and the other three flat accessors reach through Data, so they throw
	 * NullPointerException until setData has given it a value.
	 */
	public String getCust_no() {
		return Data.cust_no;
	}

	public Data getData() {
		return Data;
	}

	public long getUsable_point() {
		return Data.usable_point;
	}

	public void setCust_no(String cust_no) {
		Data.cust_no = cust_no;
	}

	public void setData(Data data) {
		Data = data;
	}

	public void setUsable_point(long usable_point) {
		Data.usable_point = usable_point;
	}

	public static class Data {
		long usable_point;
		String cust_no;
	}
}
