/*
 * Response holding one page of news entries, each with a numeric id, a title and a send-time
 * string; data is null when absent.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * 资讯列表应答
 */
public class InformationListRes extends ResHeadMsg {
	private List<Data> data = null;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private int id;
		private String title;
		private String sendTime;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getSendTime() {
			return sendTime;
		}

	}

}
