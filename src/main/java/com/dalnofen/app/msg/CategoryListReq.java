/*
 * Request for the category list; it sets only the protocol id.
 */
package com.dalnofen.app.msg;

public class CategoryListReq extends ReqHeadMsg{

	public CategoryListReq(){
		
		this.protId = Protocol.CMD_CATEGORY_LIST_REQ;
	}
}
