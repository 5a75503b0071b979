/*
 * Config reply whose flat value accessors read and write through the nested Data record.
 */
package com.dalnofen.app.msg;

public class GetConfigRes extends ResHeadMsg {
	Data data = null;

	public Data getData() {
		return data;
	}

	/**
	 * Dereferences data, so it and the other three value accessors throw NullPointerException
	 * while data is null.
	 */
	public String getValue() {
		return data.value;
	}

	public String getValue2() {
		return data.value2;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setValue(String value) {
		this.data.value = value;
	}

	public void setValue2(String value2) {
		this.data.value2 = value2;
	}

	/**
	 * A non-static inner class with a package-private constructor, so each instance needs an
	 * enclosing GetConfigRes and is created as res.new Data() from this package.
	 */
	public class Data {
		String value = null;
		String value2 = null;

		Data() {
		}
	}
}
