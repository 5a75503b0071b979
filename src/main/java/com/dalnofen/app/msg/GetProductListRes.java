/*
 * Holds a product-list response: two flags and a list of Data entries, each describing one product
 * with prices, stock, images and optional SeriesData variants. Both nested classes are
 * Serializable beans whose clone methods build copies field by field. Data.clone calls
 * SeriesData.clone on each variant, so the variant list of a copied product can change without
 * touching the source. Data also holds selColor, isHaveCollected and countInShoppingCart, which
 * start at -1, false and 1.
 */
package com.dalnofen.app.msg;

import java.util.ArrayList;
import java.util.List;

public class GetProductListRes extends ResHeadMsg {

	/**
	 * Both flags stay false unless their setters run, so a response built without them reports
	 * neither.
	 */
	private boolean isHaveUpdateData = false;

	private boolean isClearData = false;

	/**
	 * Null, not an empty list, until setData runs, so callers of getData must handle null.
	 */
	private List<Data> data = null;

	public List<Data> getData() {
		return data;
	}

	public boolean isClearData() {
		return isClearData;
	}

	public boolean isHaveUpdateData() {
		return isHaveUpdateData;
	}

	public void setClearData(boolean isClearData) {
		this.isClearData = isClearData;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public void setHaveUpdateData(boolean isHaveUpdateData) {
		this.isHaveUpdateData = isHaveUpdateData;
	}

	public static class Data implements java.io.Serializable {

		private static final long serialVersionUID = 4603045921270851185L;

		private String activitiesEndDate;
		private String activitiesStartDate;
		private String color;
		/**
		 * Prices are doubles; the *Str getters below truncate them to whole numbers instead of
		 * rounding.
		 */
		private double discountPrice;
		private String discountRate;
		private double marketPrice;
		/**
		 * Getter, setter and clone all pass this same array reference, so a change to an element
		 * shows through every holder of it.
		 */
		private String[] productBigUrl;
		private String productId;
		private String productName;
		private String productSmallUrl;
		private String productSpecification;
		private String productStatus;
		private String productSummary;
		private int quota;
		private String remark;
		private int stock;

		private String relation = null;
		private String seriesName = null;
		private List<SeriesData> seriesData = null;

		/**
		 * Stays -1 until setSelColor runs; clone copies it.
		 */
		private int selColor = -1;

		private boolean isHaveCollected = false;

		/**
		 * Starts at 1. Clone copies neither this nor isHaveCollected, so every copy has a count of
		 * 1 and isHaveCollected false, whatever the source holds.
		 */
		private int countInShoppingCart = 1;

		/**
		 * 复制一份Data拷贝
		 * 
		 * @return Data
		 */
		@Override
		public Data clone() {
			// Built with new rather than super.clone, so Data needs no Cloneable and this throws
			// no CloneNotSupportedException. The public covariant return type spares callers a
			// cast.
			final Data data = new Data();

			data.productId = this.productId;
			data.productName = this.productName;
			data.productSummary = this.productSummary;
			// Only the reference is copied, so the copy and the source share one productBigUrl
			// array.
			data.productBigUrl = this.productBigUrl;
			data.productSmallUrl = this.productSmallUrl;
			data.productSpecification = this.productSpecification;
			data.color = this.color;
			data.marketPrice = this.marketPrice;
			data.discountPrice = this.discountPrice;
			data.discountRate = this.discountRate;
			data.activitiesStartDate = this.activitiesStartDate;
			data.activitiesEndDate = this.activitiesEndDate;
			data.stock = this.stock;
			data.quota = this.quota;
			data.productStatus = this.productStatus;
			data.remark = this.remark;
			data.relation = this.relation;
			data.seriesName = this.seriesName;
			data.selColor = this.selColor;

			// Variants are copied one at a time, so edits to the list or items of the copy leave
			// the source alone. A null list and an empty list both give null in the copy: a source
			// holding an empty ArrayList yields a copy whose getSeriesData returns null.
			if (seriesData != null && seriesData.size() > 0) {
				data.seriesData = new ArrayList<SeriesData>();
				for (SeriesData item : seriesData) {
					data.seriesData.add(item.clone());
				}
			} else {
				data.seriesData = null;
			}

			return data;
		}

		public String getActivitiesEndDate() {
			return activitiesEndDate;
		}

		public String getActivitiesStartDate() {
			return activitiesStartDate;
		}

		public String getColor() {
			return color;
		}

		public int getCountInShoppingCart() {
			return countInShoppingCart;
		}

		public double getDiscountPrice() {
			return discountPrice;
		}

		/**
		 * The int cast drops the fraction toward zero: 59.9 gives "59" and -2.5 gives "-2". A
		 * value past the int range saturates at Integer.MAX_VALUE or MIN_VALUE, and NaN gives "0".
		 */
		public String getDiscountPriceStr() {
			return new StringBuffer().append((int) discountPrice).toString();
		}

		public String getDiscountRate() {
			return discountRate;
		}

		public double getMarketPrice() {
			return marketPrice;
		}

		/**
		 * Truncates the same way as getDiscountPriceStr, so 128.0 gives "128", not "128.0".
		 */
		public String getMarketPriceStr() {
			return new StringBuffer().append((int) marketPrice).toString();
		}

		public String[] getProductBigUrl() {
			return productBigUrl;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public String getProductSmallUrl() {
			return productSmallUrl;
		}

		public String getProductSpecification() {
			return productSpecification;
		}

		public String getProductStatus() {
			return productStatus;
		}

		public String getProductSummary() {
			return productSummary;
		}

		public int getQuota() {
			return quota;
		}

		public String getRelation() {
			return relation;
		}

		public String getRemark() {
			return remark;
		}

		public int getSelColor() {
			return selColor;
		}

		/**
		 * Returns the stored list itself or null, so changes made through it alter this Data.
		 */
		public List<SeriesData> getSeriesData() {
			return seriesData;
		}

		public String getSeriesName() {
			return seriesName;
		}

		public int getStock() {
			return stock;
		}

		public boolean isHaveCollected() {
			return isHaveCollected;
		}

		public void setActivitiesEndDate(String activitiesEndDate) {
			this.activitiesEndDate = activitiesEndDate;
		}

		public void setActivitiesStartDate(String activitiesStartDate) {
			this.activitiesStartDate = activitiesStartDate;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setCountInShoppingCart(int countInShoppingCart) {
			this.countInShoppingCart = countInShoppingCart;
		}

		public void setDiscountPrice(double discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setDiscountRate(String discountRate) {
			this.discountRate = discountRate;
		}

		public void setHaveCollected(boolean isHaveCollected) {
			this.isHaveCollected = isHaveCollected;
		}

		public void setMarketPrice(double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public void setProductBigUrl(String[] productBigUrl) {
			this.productBigUrl = productBigUrl;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setProductSmallUrl(String productSmallUrl) {
			this.productSmallUrl = productSmallUrl;
		}

		public void setProductSpecification(String productSpecification) {
			this.productSpecification = productSpecification;
		}

		public void setProductStatus(String productStatus) {
			this.productStatus = productStatus;
		}

		public void setProductSummary(String productSummary) {
			this.productSummary = productSummary;
		}

		public void setQuota(int quota) {
			this.quota = quota;
		}

		public void setRelation(String relation) {
			this.relation = relation;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setSelColor(int selColor) {
			this.selColor = selColor;
		}

		public void setSeriesData(List<SeriesData> seriesData) {
			this.seriesData = seriesData;
		}

		public void setSeriesName(String seriesName) {
			this.seriesName = seriesName;
		}

		public void setStock(int stock) {
			this.stock = stock;
		}
	}

	/**
	 * One variant of a product, with its own id, color, stock, discount and activity fields.
	 * References start null and numbers start at zero.
	 */
	public static class SeriesData implements java.io.Serializable {

		private static final long serialVersionUID = 6284122986235509764L;

		private String productId = null;
		private String color = null;
		private int stock = 0;
		/**
		 * Defaults to 0, so an unset price prints as "0" through getDiscountPriceStr.
		 */
		private double discountPrice = 0;
		private String discountRate = null;
		private String activitiesEndDate = null;
		private String activitiesStartDate = null;
		private String productName = null;

		/**
		 * 复制一份SeriesData拷贝
		 * 
		 * @return SeriesData
		 */
		@Override
		public SeriesData clone() {
			// Every field is a String or a primitive, and String is immutable, so this
			// field-by-field copy shares nothing mutable with the source.
			final SeriesData data = new SeriesData();

			data.productId = this.productId;
			data.color = this.color;
			data.stock = this.stock;
			data.discountPrice = this.discountPrice;
			data.discountRate = this.discountRate;
			data.activitiesStartDate = this.activitiesStartDate;
			data.activitiesEndDate = this.activitiesEndDate;
			data.productName = this.productName;

			return data;
		}

		public String getActivitiesEndDate() {
			return activitiesEndDate;
		}

		public String getActivitiesStartDate() {
			return activitiesStartDate;
		}

		public String getColor() {
			return color;
		}

		public double getDiscountPrice() {
			return discountPrice;
		}

		/**
		 * Truncates like Data.getDiscountPriceStr, so 9.99 gives "9".
		 */
		public String getDiscountPriceStr() {
			return new StringBuffer().append((int) discountPrice).toString();
		}

		public String getDiscountRate() {
			return discountRate;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public int getStock() {
			return stock;
		}

		public void setActivitiesEndDate(String activitiesEndDate) {
			this.activitiesEndDate = activitiesEndDate;
		}

		public void setActivitiesStartDate(String activitiesStartDate) {
			this.activitiesStartDate = activitiesStartDate;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setDiscountPrice(double discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setDiscountRate(String discountRate) {
			this.discountRate = discountRate;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setStock(int stock) {
			this.stock = stock;
		}

	}

}
