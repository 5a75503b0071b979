/*
 * Response to the update check, holding an optional Data with an update flag, an address and a
 * description.
 */
package com.dalnofen.app.msg;

public class UpdateCheckRes extends ResHeadMsg{
	private Data data = null;
	
	public static class Data implements java.io.Serializable{

		private static final long serialVersionUID = 1L;
		
		/**
		 * Package access lets the outer shortcut getters read these fields directly, without going
		 * through the getters of Data.
		 */
		boolean isUpdate;
		String updateUrl;
		String updateDescription;
		
		public String getUpdateDescription() {
			return updateDescription;
		}
		public String getUpdateUrl() {
			return updateUrl;
		}
		public boolean isUpdate() {
			return isUpdate;
		}
		public void setUpdate(boolean isUpdate) {
			this.isUpdate = isUpdate;
		}
		public void setUpdateDescription(String updateDescription) {
			this.updateDescription = updateDescription;
		}
		public void setUpdateUrl(String updateUrl) {
			this.updateUrl = updateUrl;
		}
		
	}
	
	public Data getData(){
		return data;
	}
	
	/**
	 * These three accessors read through data with fallbacks. A null data gives "", "" and false,
	 * but a present data with a null updateUrl or description still returns null.
	 */
	public String getUpdateDescription(){
		return data == null?"":data.updateDescription;
	}
	
	public String getUpdateUrl(){
		return data == null?"":data.updateUrl;
	}
	
	public boolean isUpdate(){
		return data == null?false:data.isUpdate;
	}
	
	
	public void setData(Data data){
		this.data = data;
	}
}
