/*
 * Reply listing keyword entries, each a keyword string with an int isDefault flag; the list stays
 * null until setData.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * @description 热门搜索关键字获取返回
 */
public class GetKeywordRes extends ResHeadMsg {

	private List<Data> data = null;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String keyword;
		/**
		 * Explicitly 0, the same as the int default, so an entry without this value reads as 0.
		 */
		private int isDefault = 0;

		public int getIsDefault() {
			return isDefault;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setIsDefault(int isDefault) {
			this.isDefault = isDefault;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
	}
}
