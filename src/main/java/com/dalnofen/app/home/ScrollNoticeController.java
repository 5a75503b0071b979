/*
 * Shows a scrolling notice and a subtitle on the home page. initViews binds the views, sends a
 * config request of type 2, and then shows whatever reply was last cached in scrolltxt.json.
 * onResponse replaces both texts with a valid reply, shows them and rewrites the cache. The texts
 * live in static fields, so a new controller starts with the text left by an earlier instance when
 * no cache file can be read.
 */
package com.dalnofen.app.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnofen.app.msg.GetConfigReq;
import com.dalnofen.app.msg.GetConfigRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.dalnofen.app.ui.ScrollTextView;
import com.google.gson.Gson;
import com.fenbevan.common.image.StorageUtil;

/**
 * 滚动公告
 */
public final class ScrollNoticeController implements ResponseListener {
	/** 滚动公告 */
	private static String scrollText = null;
	
	/** 副标题 */
	private static String subText = null;
	                            
	/** 滚动公告的容器 */
	private View container = null;
	
	/** 滚动公告 */
	private ScrollTextView scrollView = null;
	
	/** 副标题 */
	private TextView subView = null;
	
	/** 服务器请求消息分发器 */
	private JsonParser configRequest = null;
	
	/**
	 * 滚动公告管理
	 */
	public ScrollNoticeController() {
		
	}
	
	/**
	 * 初始化静态View的访问能力
	 * @param containerView 滚动公告的容器
	 * @param scrollTextView 滚动公告
	 * @param subtitleView 副标题
	 */
	public void initViews(View containerView, ScrollTextView scrollTextView, TextView subtitleView) {
		container = containerView;
		scrollView = scrollTextView;
		subView = subtitleView;
		
		// 查询滚动公告信息
		configRequest = new JsonParser(this);
		GetConfigReq req = new GetConfigReq();
		req.setType(2);
		// The request id is -1, and onResponse checks neither the request id nor the protocol id,
		// so every reply to this parser is parsed as a GetConfigRes.
		configRequest.sendRequest(req, -1);

		// 迅速显示上次缓存的滚动公告
		String cacheName = "scrolltxt.json";
		String content = StorageUtil
				.readJsonFile(cacheName);

		GetConfigRes conf = null;
		if (null != content) {
			Gson gson = new Gson();
			conf = gson.fromJson(content, GetConfigRes.class);
		}
		
		// When there is no cache, the static texts keep their previous values rather than being
		// cleared.
		if (null != conf) {
			scrollText = conf.getValue();
			subText = conf.getValue2();
		}
		
		showViews();
		
	}
	
	private void showViews() {
		do {
			// Without a scroll view the notice part is skipped, but the subtitle below is still
			// updated on its own.
			if (null == scrollView) {
				break;
			}
			
			// An empty notice hides the whole container and stops scrolling instead of scrolling
			// an empty line.
			if (TextUtils.isEmpty(scrollText)) {
				container.setVisibility(View.GONE);
				scrollView.stopScroll();
			} else {
				container.setVisibility(View.VISIBLE);
				scrollView.startScroll();
			}
			
			scrollView.setText(scrollText);
		} while (false);
		
		if (null != subView) {
			if (TextUtils.isEmpty(subText)) {
				subView.setVisibility(View.GONE);
			} else {
				subView.setVisibility(View.VISIBLE);
				subView.setText(subText);
			}
		}
	}
	
	/**
	 * 开始滚动时调用（onResume时）
	 */
	public void startScroll() {
		if (null != scrollView) {
			scrollView.startScroll();
		}
	}
	
	/**
	 * 停止滚动时调用（onPause时）
	 */
	public void stopScroll() {
		if (null != scrollView) {
			scrollView.stopScroll();
		}
	}

	@Override
	public void onResponse(String jsonString, int requestId, int protocolId) {
		if (null == jsonString) {
			return;
		}
		
		GetConfigRes conf = JsonParser.fromJson(jsonString, GetConfigRes.class);
		// A reply with a non-zero code or no data leaves the texts, the views and the cache
		// unchanged.
		if (null == conf || conf.getCode() != 0 || conf.getData() == null) {
			return;
		}
		scrollText = conf.getValue();
		subText = conf.getValue2();
		
		showViews();
		// The cache is written after the views are updated; initViews reads this file on the next
		// start.
		String cacheName = "scrolltxt.json";
		if (null != conf) {
			Gson gson = new Gson();
			String text = gson.toJson(conf);
			StorageUtil.writeJsonFile(cacheName, text);
		}
	}

}
