/*
 * Request listing the product ids to refresh; data stays null until setData is called, and the
 * protocol id is fixed.
 */
package com.dalnofen.app.msg;

import java.util.List;

/**
 * 获取商品更新列表请求：data为要更新的商品编号，应答为GetProductListRes
 */
public class UpdateProductListReq extends ReqHeadMsg {
	private List<String> data = null;

	public UpdateProductListReq() {
		setProtId(Protocol.CMD_PRODUCT_LIST_UPDATE_REQ);
	}

	public void setData(List<String> data) {
		this.data = data;
	}

}
