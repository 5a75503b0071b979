/*
 * Shop-list response: data is one page of shops, each with an id, name, address, contact, opening
 * hours and two picture URLs.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * 门店列表应答
 */
public class ShopListRes extends ResHeadMsg {
	private List<Data> data = null;

	public List<Data> getData() {
		return data;
	}

	/**
	 * 门店信息；作为启动数据传给门店详情页，所以可序列化。
	 */
	public static class Data implements java.io.Serializable {
		/**
		 * Kept fixed so that a Data written into launch data reads back as the same class; every
		 * field is a String or an int, so the whole object serializes.
		 */
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String address;
		private String shopPicUrl;
		private String contact;
		private String hours;
		private String mapPicUrl;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getShopPicUrl() {
			return shopPicUrl;
		}

		public String getContact() {
			return contact;
		}

		public String getHours() {
			return hours;
		}

		public String getMapPicUrl() {
			return mapPicUrl;
		}

	}

}
