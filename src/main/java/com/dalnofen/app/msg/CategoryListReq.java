package com.dalnofen.app.msg;

public class CategoryListReq extends ReqHeadMsg{

	public CategoryListReq(){
		
		this.protId = 3;
	}
}
