/*
 * Paged shop-list request, page 1 of 10 by default, whose constructor fixes the protocol id. The
 * keyword, coordinates, city and address are optional filters set by the caller.
 */
package com.dalnofen.app.msg;

/**
 * 门店列表获取请求。keyword为null时查询全部；有定位信息时带上经纬度、城市和地址。
 */
public class ShopListReq extends ReqHeadMsg {
	private int pageNo = 1;
	private int pageSize = 10;
	private String keyword = null;
	/**
	 * Latitude and longitude are primitives, so they stay 0.0 rather than null when no location is
	 * set.
	 */
	private double latitude;
	private double longitude;
	private String cityName = null;
	private String address = null;

	public ShopListReq() {
		setProtId(Protocol.CMD_GET_SHOP_LIST_REQ);
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
