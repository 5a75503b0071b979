/*
 * Request with command 21 that carries a list of product ids, each with the stock amount to
 * reduce.
 */
package com.dalnofen.app.msg;

import java.util.List;

public class StockUpdateReq extends ReqHeadMsg {

	public StockUpdateReq() {
		super();
		// Sets the id through the setter, which has the same effect as the direct field write in
		// UpdateCheckReq.
		setProtId(Protocol.CMD_STOCK_UPDATE_REQ);
	}

	/**
	 * Null until setData runs; whatever list is given is stored as is.
	 */
	private List<Data> data = null;

	public static class Data implements java.io.Serializable {

		private static final long serialVersionUID = -9178015829524165398L;
		private String productId;
		/**
		 * Amount to take off the stock of the product; nothing here checks its sign.
		 */
		private int stockReduce;

		public String getProductId() {
			return productId;
		}

		public int getStockReduce() {
			return stockReduce;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setStockReduce(int stockReduce) {
			this.stockReduce = stockReduce;
		}

	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

}
