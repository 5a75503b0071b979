/*
 * Keeps the hot-search keyword list in static fields shared by all instances, so a reply received
 * by one instance changes what the others read. refresh loads the list from keyword_list.json when
 * memory has none, applies it, and asks the server only while needFetch is set. A non-empty reply
 * is saved to that file, clears needFetch and is applied again. Applying picks the entry flagged
 * as default, writes a prompt or the hint string into the TextView, and tells the listener whether
 * the list has data.
 */
package com.dalnofen.app.home;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetKeywordReq;
import com.dalnofen.app.msg.GetKeywordRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.image.StorageUtil;

import java.util.List;

/**
 * 热词搜索
 */
public final class KeywordSearch implements ResponseListener {
	private static GetKeywordRes keywordResult = null; // 热词查询返回结果
	/**
	 * Cleared after the first non-empty reply, so later refresh calls use memory only;
	 * resetFetchFlag sets it again.
	 */
	private static boolean needFetch = true; // 是否需要从服务器上获取热词列表
	private static String currentKeyword = null; // 当前热词
	private SearchStateListener listener = null;
	private TextView searchBox = null;

	private JsonParser requester = null;

	public KeywordSearch(TextView textView) {
		searchBox = textView;
	}

	public KeywordSearch(SearchStateListener listener) {
		this.listener = listener;
	}

	public static List<GetKeywordRes.Data> getKeywords() {
		return keywordResult.getData();
	}

	public static String getCurrentKeyword() {
		return currentKeyword;
	}

	public static void resetFetchFlag() {
		needFetch = true;
	}

	private void applyKeywords() {
		if (null == keywordResult) {
			if (null != searchBox) {
				searchBox.setText(R.string.str_search_box_hint);
			}
			return;
		}

		List<GetKeywordRes.Data> items = keywordResult.getData();
		// Reset before the search so that a list with no isDefault == 1 entry leaves no stale
		// keyword; the first default entry found wins.
		currentKeyword = null;
		if (null != items) {
			for (GetKeywordRes.Data item : items) {
				if (1 == item.getIsDefault()) {
					currentKeyword = item.getKeyword();
					break;
				}
			}
		}

		if (null != searchBox) {
			if (!TextUtils.isEmpty(currentKeyword)) {
				searchBox.setText("搜“" + currentKeyword + "”试试");
			} else {
				searchBox.setText(R.string.str_search_box_hint);
			}
		}

		if (null != listener) {
			// Passes true whenever the data list is non-null, even if it is empty or has no
			// default keyword.
			listener.onStateChanged((null != items));
		}
	}

	public final void refresh() {
		if (null == requester) {
			requester = new JsonParser(this);
		}

		// 加载之前保存的热词列表（内存中还没有时）
		if (null == keywordResult) {
			String json = StorageUtil
					.readJsonFile("keyword_list.json");
			keywordResult = new Gson().fromJson(json, GetKeywordRes.class);
		}
		applyKeywords();

		// 从服务器获取数据
		if (needFetch) {
			GetKeywordReq requestMsg = new GetKeywordReq();
			requestMsg.setAppId(AppConfig.getAppId());
			requester.sendRequest(requestMsg, -1);
		}
	}

	@Override
	public final void onResponse(String json, int id, int status) {
		GetKeywordRes result = JsonParser.fromJson(json, GetKeywordRes.class);
		if (null == result) {
			return;
		}
		List<GetKeywordRes.Data> items = result.getData();
		// Missing or empty data keeps the previous list and leaves needFetch set, so the next
		// refresh asks again.
		if (null == items || items.size() <= 0) {
			return;
		}

		if (null != result) {
			List<GetKeywordRes.Data> keywords = result.getData();
			if (null != keywords && keywords.size() > 0) {
				StorageUtil.writeJsonFile("keyword_list.json",
						new Gson().toJson(result));
			}
		}
		keywordResult = result;
		needFetch = false;
		applyKeywords();
	}

}
