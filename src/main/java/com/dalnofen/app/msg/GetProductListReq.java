/*
 * Product-list request with keyword, paging and type filters; the constructor sets message version
 * Msg_Version2 and the product-list protocol id.
 */
package com.dalnofen.app.msg;

/**
 * @description 商品列表获取请求
 */
public class GetProductListReq extends ReqHeadMsg {

	private String keyword = null;
	private int pageNo = 0;
	/**
	 * Private with no setter, so it stays 10 for each instance.
	 */
	private int pageSize = 10;
	private int type;
	private int id;

	public GetProductListReq() {
		setVersion(Msg_Version2);
		setProtId(Protocol.CMD_GET_PRODUCT_LIST_REQ);
	}

	public String getKeyword() {
		return this.keyword;
	}

	public int getPageNo() {
		return this.pageNo;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * Returns the id stored by the second argument of setType.
	 */
	public int getSubTypeId() {
		return this.id;
	}

	public int getType() {
		return type;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Sets both values in one call, so the sub-type id cannot change without the type; e.g.
	 * setType(2, 15) gives getType 2 and getSubTypeId 15.
	 */
	public void setType(int type, int typeId) {
		this.type = type;
		this.id = typeId;
	}

}
