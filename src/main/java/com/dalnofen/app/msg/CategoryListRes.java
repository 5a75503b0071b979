/*
 * Holds the category list response: a list of first-grade categories and a flag for whether
 * updated data came back. Each first-grade category carries an id, a name, a picture address and
 * its own list of second-grade categories. Each second-grade category has an id, a name and a
 * stock count. Both lists start empty rather than null, so a newly built object can be iterated at
 * once. The setters store whatever list is passed, null included, and the getters return the
 * stored list itself, so edits made through a getter change this object.
 */
package com.dalnofen.app.msg;

import java.util.ArrayList;
import java.util.List;

public class CategoryListRes extends ResHeadMsg{

	/**
	 * Starts as an empty list; setData replaces the whole list rather than adding to it.
	 */
	private List<FirstGradeEntity> data = new ArrayList<FirstGradeEntity>();
	/**
	 * Stays false until setHaveUpdateData is called.
	 */
	private boolean isHaveUpdateData = false;
	/**
	 * 获取分类列表的信息
	 */
	public List<FirstGradeEntity> getData(){
		return data;
	}
	
	/**
	 * 是否有更新数据
	 */
	public boolean isHaveUpdateData(){
		return isHaveUpdateData;
	}
	
	public void setData(List<FirstGradeEntity> data){
		this.data = data;
	}
	
	public void setHaveUpdateData(boolean flag){
		this.isHaveUpdateData = flag;
	}

	/**
	 * Declared static, so instances can be built on their own without an enclosing response.
	 */
	public static class FirstGradeEntity {

		/**
		 * 一级分类的ID
		 */
		private int firstGradeId ;

		/**
		 * 一级分类的名称
		 */
		private String firstGradeName ;
		
		/**
		 * 一级分类的图片地址
		 */
		private String categoryPic ;
		
		/**
		 * 二级分类列表数据
		 */
		private List<SecondGradeEntity> dataSecondGrade = new ArrayList<SecondGradeEntity>();
		
		/**
		 * 获取一级分类的图片地址
		 */
		public String getCategoryPic(){
			return categoryPic;
		}
		
		/**
		 * 获取二级分类的列表数据
		 */
		public List<SecondGradeEntity> getData(){
			return dataSecondGrade;
		}
		
		/**
		 * 获取一级分类的ID
		 */
		public int getFirstGradeId(){
			return firstGradeId;
		}
		
		/**
		 * 获取一级分类的名称
		 */
		public String getFirstGradeName(){
			return firstGradeName;
		}
		
		public void setCategoryPic(String categoryPic){
			this.categoryPic = categoryPic;
		}
		
		/**
		 * 设置二级分类列表数据
		 */
		public void setData(List<SecondGradeEntity> data){
			this.dataSecondGrade = data;
		}
		
		/**
		 * 设置一级分类的ID
		 */
		public void setFirstGradeId(int firstGradeId){
			this.firstGradeId = firstGradeId;
		}
		
		/**
		 * 设置一级分类的名称
		 */
		public void setFirstGradeName(String firstGradeName){
			this.firstGradeName = firstGradeName;
		}
	}

	public static class SecondGradeEntity {

		/**
		 * 二级分类的ID
		 */
		private int secondGradeId;
		
		/**
		 * 二级分类的名称
		 */
		private String secondGradeName;
		
		/**
		 * 二级分类的商品数目
		 */
		private int stock;
		
		/**
		 * 获取二级分类的ID
		 */
		public int getSecondGradeId(){
			
			return secondGradeId;
		}
		
		/**
		 * 获取二级分类的名称
		 */
		public String getSecondGradeName(){
			
			return secondGradeName;
		}
		
		/**
		 * 获取二级分类的商品数目
		 */
		public int getStock(){
			return stock;
		}
		
		public void setSecondGradeId(int secondGradeId){
			this.secondGradeId = secondGradeId;
		}
		
		public void setSecondGradeName(String secondGradeName){
			this.secondGradeName = secondGradeName;
		}
		
		public void setStock(int stock){
			this.stock = stock;
		}
	}
}
