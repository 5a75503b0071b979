/*
 * Fills six home-page icon slots and their titles from a list the server sends, and keeps a JSON
 * file on local storage as a cache. bind must run first: it looks up the six ImageViews, creates
 * the requester and image loader, sends the request, and then shows whatever config was saved
 * last. onResponse builds a new FirstPageConfig from the reply. It replaces the current config,
 * reloads the icons and rewrites the cache file only when the reply has at least one icon URL.
 * Each icon download goes to an IconLoader, which reaches back into imageCache on this object.
 */
package com.dalnofen.app.home;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetFirstPageItemReq;
import com.dalnofen.app.msg.GetFirstPageItemRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.StorageUtil;

import java.util.List;

/**
 * 首页6个图标
 */
public final class FirstPageIcons implements ResponseListener {
	/**
	 * Slots 1-6 map to the views func1..func6 and to iconUrlN/titleN in the config; they stay null
	 * until bind runs.
	 */
	private ImageView iconView1 = null;
	private ImageView iconView2 = null;
	private ImageView iconView3 = null;
	private ImageView iconView4 = null;
	private ImageView iconView5 = null;
	private ImageView iconView6 = null;

	private JsonParser requester = null;
	/**
	 * Package-visible so IconLoader can start downloads through it; it is set in bind.
	 */
	ImageLoader imageCache = null;
	/**
	 * Null when no cache file exists and no usable reply has arrived; loadIcons then does nothing
	 * and getTitle returns null.
	 */
	private FirstPageConfig config = null;

	/**
	 * 加载图标
	 */
	private void loadIcons() {
		if (null == config) {
			return;
		}
		// A slot whose URL is null keeps whatever image its view already shows.
		if (null != config.iconUrl1) {
			new IconLoader(this, config.iconUrl1, iconView1);
		}
		if (null != config.iconUrl2) {
			new IconLoader(this, config.iconUrl2, iconView2);
		}
		if (null != config.iconUrl3) {
			new IconLoader(this, config.iconUrl3, iconView3);
		}
		if (null != config.iconUrl4) {
			new IconLoader(this, config.iconUrl4, iconView4);
		}
		if (null != config.iconUrl5) {
			new IconLoader(this, config.iconUrl5, iconView5);
		}
		if (null != config.iconUrl6) {
			new IconLoader(this, config.iconUrl6, iconView6);
		}
	}

	/**
	 * 取标题
	 * 
	 * @param index 图标序号（0-5）
	 * @return 标题，没有则为null
	 */
	public final String getTitle(int index) {
		if (null == config) {
			return null;
		}
		String result = null;
		// Indexes outside 0-5 fall to default and yield null, the same as a missing title.
		switch (index) {
		case 0:
			result = config.title1;
			break;
		case 1:
			result = config.title2;
			break;
		case 2:
			result = config.title3;
			break;
		case 3:
			result = config.title4;
			break;
		case 4:
			result = config.title5;
			break;
		case 5:
			result = config.title6;
			break;
		default:
			break;
		}
		return result;
	}

	public final void bind(Activity host) {
		iconView1 = (ImageView) host.findViewById(R.id.func1);
		iconView2 = (ImageView) host.findViewById(R.id.func2);
		iconView3 = (ImageView) host.findViewById(R.id.func3);
		iconView4 = (ImageView) host.findViewById(R.id.func4);
		iconView5 = (ImageView) host.findViewById(R.id.func5);
		iconView6 = (ImageView) host.findViewById(R.id.func6);

		requester = new JsonParser(this);
		imageCache = DHCApp.getImageLoader();

		// 从服务器获取数据
		GetFirstPageItemReq requestMsg = new GetFirstPageItemReq();
		// The cached file is read after the request goes out, so the saved icons appear without
		// waiting for the reply.
		requester.sendRequest(requestMsg, -1);

		// 显示之前下载下来的图片
		String json = StorageUtil.readJsonFile("first_page_icon.json");
		if (null != json) {
			config = new Gson().fromJson(json, FirstPageConfig.class);
		} else {
			config = null;
		}
		loadIcons();
	}

	@Override
	public final void onResponse(String json, int id, int status) {
		if (null != json) {
			GetFirstPageItemRes rspMsg = JsonParser.fromJson(json, GetFirstPageItemRes.class);
			if (null != rspMsg) {
				List<GetFirstPageItemRes.Data> items = rspMsg.getData();
				if (null != items) {
					boolean needDownload = false;
					FirstPageConfig newConfig = new FirstPageConfig();
					int count = 0;
					// Slots follow the order of usable entries, not list positions. Null entries
					// and entries with an empty icon are skipped without advancing count, so [ok,
					// empty, ok] fills slots 1 and 2. Usable entries after the sixth hit the
					// default case and are ignored.
					for (GetFirstPageItemRes.Data data : items) {
						if (null != data && !TextUtils.isEmpty(data.getIcon())) {
							needDownload = true;
							switch (count) {
							case 0:
								newConfig.iconUrl1 = data.getIcon();
								newConfig.title1 = data.getTitle();
								break;
							case 1:
								newConfig.iconUrl2 = data.getIcon();
								newConfig.title2 = data.getTitle();
								break;
							case 2:
								newConfig.iconUrl3 = data.getIcon();
								newConfig.title3 = data.getTitle();
								break;
							case 3:
								newConfig.iconUrl4 = data.getIcon();
								newConfig.title4 = data.getTitle();
								break;
							case 4:
								newConfig.iconUrl5 = data.getIcon();
								newConfig.title5 = data.getTitle();
								break;
							case 5:
								newConfig.iconUrl6 = data.getIcon();
								newConfig.title6 = data.getTitle();
								break;
							default:
								break;
							}
							++count;
						}
					}
					// A reply with no usable entry leaves the current config and the cache file
					// untouched.
					if (needDownload) {
						config = newConfig;
						loadIcons();
						// The cache is written after the icons are requested, so the next bind
						// starts from this set.
						StorageUtil.writeJsonFile("first_page_icon.json",
								new Gson().toJson(config));
					}
				}
			}
		}
	}

}
