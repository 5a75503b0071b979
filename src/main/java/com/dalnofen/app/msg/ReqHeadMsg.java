/*
 * Base of the outgoing requests: a header of appId, protId and versionNo that subclasses extend
 * with their own fields.
 */
package com.dalnofen.app.msg;

public class ReqHeadMsg {
	// msg requet version
	public static final int Msg_Version = 1;
	/**
	 * Each Msg_VersionN equals N. setVersion still accepts any int, not only these.
	 */
	public static final int Msg_Version2 = 2;
	public static final int Msg_Version3 = 3;
	public static final int Msg_Version4 = 4;
	public static final int Msg_Version5 = 5;
	public static final int Msg_Version6 = 6;
	public static final int Msg_Version7 = 7;
	public static final int Msg_Version8 = 8;
	public static final int Msg_Version9 = 9;
	public static final int Msg_Version10 = 10;

	/**
	 * Defaults are appId 3, version 1 and protId -1. Each subclass constructor replaces protId
	 * with its Protocol command, so a bare ReqHeadMsg keeps -1.
	 */
	protected int appId = 3;
	protected int protId = -1;
	protected int versionNo = Msg_Version;

	public int getAppId() {
		return appId;
	}

	public int getProtId() {
		return protId;
	}

	public int getVersion() {
		return versionNo;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setProtId(int protId) {
		this.protId = protId;
	}

	public void setVersion(int version) {
		this.versionNo = version;
	}
}
