package com.dalnofen.app.home;

/**
 * 快速订货的回调协议（用于同步快速订货列表）
 */
public interface CartCallback {

	/**
	 * 超限
	 * @param idx 超限订货条目
	 * @param reason 0-ok；1-已经有该货；2-限量订购；3-库存不足；4-不存在
	 * @param quota 上限（限购量或库存）
	 * @param quoted 原来的订购量
	 */
	void onItemLimited(int idx, int reason, int quota, int quoted);
	
	/**
	 * 成功添加
	 * @param idx 成功添加的订货条目
	 */
	void onItemAccepted(int idx);
}
