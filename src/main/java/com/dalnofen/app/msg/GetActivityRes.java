/*
 * Reply holding a list of activity records on top of ResHeadMsg; the list is null until setData is
 * called.
 */
package com.dalnofen.app.msg;

import java.util.List;

public class GetActivityRes extends ResHeadMsg {
	private List<Data> data = null;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Fields are public with getters but no setters, so any code filling a record writes the
	 * fields directly; id is an int and reads 0 when unset.
	 */
	public static class Data {
		public String activitiesEndDate;
		public String activitiesStartDate;
		public String content;
		public int id;
		public String pictureBigUrl;
		public String pictureSmallUrl;
		public String title;

		public String getActivitiesEndDate() {
			return activitiesEndDate;
		}

		public String getActivitiesStartDate() {
			return activitiesStartDate;
		}

		public String getContent() {
			return content;
		}

		public int getId() {
			return id;
		}

		public String getPictureBigUrl() {
			return pictureBigUrl;
		}

		public String getPictureSmallUrl() {
			return pictureSmallUrl;
		}

		public String getTitle() {
			return title;
		}
		
	}
}
