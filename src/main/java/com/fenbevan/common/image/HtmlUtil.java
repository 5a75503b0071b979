/*
 * Builds a complete HTML page around a fragment for display.
 */
package com.fenbevan.common.image;

public final class HtmlUtil {

	/**
	 * Wraps content (an HTML fragment) in a complete UTF-8 HTML page.
	 */
	public static String toHtml(String content) {
		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html><html><head>");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
		// Scales the page to the device width rather than to a desktop-width layout.
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>");
		sb.append("</head><body>");
		// The content is inserted as is, without escaping; a null fragment appends the text
		// "null".
		sb.append(content);
		sb.append("</body></html>");
		return sb.toString();
	}
}
