/*
 * Response whose data holds a single content string; getData returns null when the reply carries
 * no data.
 */
package com.dalnofen.app.msg;

/**
 * 内容详情应答，content为HTML或文本
 */
public class ContentDetailRes extends ResHeadMsg {
	private Data data = null;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String content;

		public String getContent() {
			return content;
		}

	}

}
