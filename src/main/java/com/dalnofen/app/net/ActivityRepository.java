/*
 * Caches server responses on local storage as JSON using Gson. Activity lists and content details
 * go through StorageUtil's json-file calls, while product lists go through its user-file calls.
 * Each file name comes from a format pattern filled with the activity code, plus a type code for
 * content details. Each load returns null when the read gives null, and otherwise decodes the text
 * into its response class. A save followed by a load with the same activity code uses the same
 * file name.
 */
package com.dalnofen.app.net;

import com.dalnofen.app.msg.ContentDetailRes;
import com.dalnofen.app.msg.GetActivityRes;
import com.dalnofen.app.msg.GetProductListRes;
import com.google.gson.Gson;
import com.fenbevan.common.image.StorageUtil;

import java.util.Locale;

public final class ActivityRepository {
	
	/** 商品的活动列表文件缓存的文件名格式 */
	private static final String ACTIVITY_LIST_FILE = "activity_list_%1s.json";
	/** 商品的活动详情文件缓存的文件名格式 */
	private static final String CONTENT_DETAIL_FILE = "content_detail_%1d_%1s.json";
	/** 商品列表文件缓存的文件名格式 */
	private static final String PRODUCT_COLLECTION_LIST_FILE = "product_collection_list_v2_%1s.json";
	/**
	 * With activityCode 5 the name is activity_list_5.json: %1s is a string conversion with width
	 * 1, so it prints the number's full text.
	 */
	public static GetActivityRes loadActivityList(int activityCode) {
		GetActivityRes result = null;

		String jsonStr = StorageUtil.readJsonFile(String.format(ACTIVITY_LIST_FILE, activityCode));
		if (jsonStr != null) {
			Gson gson = new Gson();
			result = gson.fromJson(jsonStr, GetActivityRes.class);
		}

		return result;
	}
	public static void saveActivityList(GetActivityRes result, int activityCode) {
		// A response without data is not written, so any file cached earlier stays in place.
		if (result == null || result.getData() == null) {
			return;
		}
		String fileName = String.format(ACTIVITY_LIST_FILE, activityCode);
		
		Gson gson = new Gson();
		String jsonStr = gson.toJson(result);
		StorageUtil.writeJsonFile(fileName, jsonStr);
	}
	/**
	 * Unlike saveActivityList, this checks only the response itself, not its data, before writing.
	 */
	public static void saveProductList(GetProductListRes response, int activityCode) {
		if (response != null) {
			Gson gson = new Gson();
			String jsonStr = gson.toJson(response);
			StorageUtil.writeUserFile(String.format(PRODUCT_COLLECTION_LIST_FILE, activityCode), jsonStr);
		}
	}
	public static GetProductListRes loadProductList(int activityCode) {
		GetProductListRes result = null;

		String jsonStr =
				StorageUtil.readUserFile(
				String.format(PRODUCT_COLLECTION_LIST_FILE, activityCode));
		if (jsonStr != null) {
			Gson gson = new Gson();
			result = gson.fromJson(jsonStr, GetProductListRes.class);
		}

		return result;
	}
	public static ContentDetailRes loadContentDetail(int activityCode, String typeCode) {
		ContentDetailRes result = null;

		// With activityCode 7 and typeCode A the name is content_detail_7_A.json; the number is
		// formatted using the default locale.
		String fileName = String.format(Locale.getDefault(), CONTENT_DETAIL_FILE, activityCode, typeCode);
		String jsonStr = StorageUtil.readJsonFile(fileName);
		if (jsonStr != null) {
			Gson gson = new Gson();
			// If parsing throws, the exception is dropped and null is returned, just as when the
			// file cannot be read.
			try {
				result = gson.fromJson(jsonStr, ContentDetailRes.class);
			} catch (Exception e) {
			}
		}

		return result;
	}
}
