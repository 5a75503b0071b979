/*
 * Reply listing first-page entries, each with a title, an icon string and an int num that reads 0
 * when unset.
 */
package com.dalnofen.app.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页推荐类目返回
 */
public class GetFirstPageItemRes extends ResHeadMsg {

	/**
	 * Starts as an empty ArrayList, so unlike the other list replies here getData is non-null
	 * unless setData is given null.
	 */
	private List<Data> data = new ArrayList<GetFirstPageItemRes.Data>();

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {

		private String title;
		private String icon;
		private int num;

		public String getIcon() {
			return this.icon;
		}

		public int getNum() {
			return this.num;
		}

		public String getTitle() {
			return this.title;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

}
