/*
 * Serializable holder for one content item's id, title, description and url, with public fields
 * and no behaviour.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

public final class InfoBean implements Serializable {

	private static final long serialVersionUID = -2768601561683205365L;

	/** 内容ID. */
	public int id;

	/** 标题. */
	public String title;

	/** 描述. */
	public String description;

	/** 链接. */
	public String url;

}
