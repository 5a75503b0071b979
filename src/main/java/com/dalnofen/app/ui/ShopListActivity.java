/*
 * Lists shops page by page from a JSON API, with refresh, load-more and keyword search.
 * requestPage sends a request tagged 1 (replace from page 1) or 2 (append the next page).
 * onResponse routes the reply by that tag into showResult, which replaces the list or merges the
 * new page into lastResult. The first unfiltered page is stored to shop_list.json, and onCreate
 * shows that cache before any network call. pageNo, keyword and searching hold the state shared
 * between these steps.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.ShopListReq;
import com.dalnofen.app.msg.ShopListRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ListMerger;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.location.GeoPoint;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;
import com.fenbevan.common.widget.SearchControl;

import java.util.List;

public class ShopListActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener, ItemUpdater {

	private IconTextListView listView = null;
	private ListDataAdapter<ShopListRes.Data> adapter = null;
	private SearchControl searchControl = null;
	private ProgressBar progressBar = null;
	private ImageLoader imageLoader = null;

	/**
	 * Last page requested; set when the request is sent, not when its reply arrives.
	 */
	private int pageNo = 0;
	/**
	 * True while the search box holds text; unfiltered results are cached to disk only when this
	 * is false.
	 */
	private boolean searching = false;
	private JsonParser apiClient = null;
	/**
	 * Result whose data list the adapter shows; appended pages are merged into its list.
	 */
	ShopListRes lastResult = null;
	/**
	 * Keyword of the last request, or null when unfiltered; onSearchTextChanged compares it with
	 * the input to choose restart or append.
	 */
	private String keyword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_shop_list, null);
		setContentView(view);

		imageLoader = DHCApp.getImageLoader();

		apiClient = new JsonParser(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (IconTextListView) findViewById(R.id.shop_List);
		listView.setDividerHeight(0);
		listView.setOnRefreshListener(new ShopListRefreshListener(this));
		listView.setOnLoadMoreListener(new ShopListLoadMoreListener(this));
		listView.setOnItemClickListener(new ShopListItemClickListener(this));

		adapter = ListAdapterFactory.createWithLayoutId(this,
				R.layout.shop_list_item, null, this);
		listView.setAdapter(adapter);

		searchControl = (SearchControl) findViewById(R.id.search_ctrl);
		searchControl.getSearchInput().setHint(R.string.search_hits);
		searchControl.setListener(new ShopListSearchListener(this));

		String jsonData = StorageUtil.readJsonFile("shop_list.json");
		if (jsonData != null) {
			// A cache that fails to parse or has no data falls through to a fresh search.
			lastResult = new Gson().fromJson(jsonData, ShopListRes.class);
		} else {
			lastResult = null;
		}

		if (lastResult != null) {
			List<ShopListRes.Data> shop_list = lastResult.getData();
			if (shop_list == null || shop_list.size() <= 0) {
				search();
			} else {
				showResult(lastResult, false);
				// The cached list is page 1, so the next load more asks for page 2.
				pageNo = 1;
			}
		} else {
			search();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Updates the field pageNo before sending; the type travels with the request and returns as
	 * the type argument of onResponse. Pages hold 10 items, and location fields are sent only once
	 * a location is known.
	 */
	private void requestPage(int pageNo, int type, String keyword) {

		this.pageNo = pageNo;

		ShopListReq req = new ShopListReq();
		req.setPageNo(pageNo);
		req.setPageSize(10);
		req.setKeyword(keyword);

		GeoPoint locationInfo = AppConfig.getLocationInfo();
		if (null != locationInfo) {
			req.setLatitude(locationInfo.latitude);
			req.setLongitude(locationInfo.longitude);
			req.setCityName(locationInfo.city);
			req.setAddress(locationInfo.address);
		}

		apiClient.sendRequest(req, type);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty page while appending leaves the list untouched. An empty first page shows the
	 * no-match toast and still hands the empty or null list to the adapter, clearing it, but keeps
	 * the old lastResult.
	 */
	private void showResult(ShopListRes res, boolean append) {
		if (null == res) {
			return;
		}

		List<ShopListRes.Data> shop_list = res.getData();
		if (shop_list == null || shop_list.size() <= 0) {

			if (append) {
				Toast.makeText(this, R.string.have_no_more_data,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Toast.makeText(this, R.string.str_no_match_data,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// The adapter shows lastResult's own list after the new page is merged into it keyed
			// by "getId", so later appends keep building on the same list.
			if (append && lastResult != null) {
				List<ShopListRes.Data> heldList = lastResult.getData();
				ListMerger.merge(shop_list, heldList, "getId");
				shop_list = heldList;
			} else {
				lastResult = res;
			}
		}

		adapter.setData(shop_list);
	}

	/**
	 * An empty box is normalised to a null keyword so later comparisons treat it as unfiltered.
	 * This always restarts from page 1.
	 */
	final void search() {
		String keyword = searchControl.getSearchInput().getText().toString();

		if (TextUtils.isEmpty(keyword)) {
			searching = false;
			keyword = null;
		} else {
			searching = true;
		}
		this.keyword = keyword;

		requestPage(1, 1, keyword);
	}

	/**
	 * For example, if the input still equals the last keyword and pageNo is 2, page 3 is requested
	 * and appended. A changed keyword restarts at page 1.
	 */
	public final void onSearchTextChanged() {
		String keyword = searchControl.getSearchInput().getText().toString();

		if (TextUtils.isEmpty(keyword)) {
			searching = false;

			if (null != this.keyword || !TextUtils.isEmpty(this.keyword)) {
				requestPage(1, 1, null);
			} else {
				requestPage(pageNo + 1, 2, null);
			}
			this.keyword = null;
		} else {
			searching = true;

			if (null == this.keyword || !this.keyword.equals(keyword)) {
				// 如果查询关键字变更，则需要先重新搜索
				requestPage(1, 1, keyword);
			} else {
				// 如果查询关键字没有变更，则需要基于原有结果追加查询即可
				requestPage(pageNo + 1, 2, keyword);
			}

			this.keyword = keyword;
		}
	}

	@Override
	public final void onResponse(String response, int type, int reqCode) {
		// Ends the refresh spinner and hides progress before parsing, so both clear even when the
		// reply is bad.
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);

		ShopListRes res = JsonParser.fromJson(response, ShopListRes.class);
		if (null == res) {
			Toast.makeText(this, R.string.str_get_data_failed,
					Toast.LENGTH_SHORT).show();
		} else if (null != res && res.getCode() != 0) {
			Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			switch (type) {
			case 1:
				showResult(res, false);

				// Only unfiltered page-1 results with items are written to the cache read by
				// onCreate.
				if (!searching && lastResult != null) {
					List<ShopListRes.Data> shop_list = lastResult.getData();
					if (shop_list != null && shop_list.size() > 0) {
						// 缓存非搜索的结果
						Gson gson = new Gson();
						StorageUtil.writeJsonFile("shop_list.json", gson.toJson(lastResult));
					}
				}

				listView.requestFocusFromTouch();
				listView.setSelection(0);

				break;

			case 2:
				List<ShopListRes.Data> shop_list = res.getData();
				// Checked here as well as in showResult, so an empty page shows only the
				// no-more-data toast.
				if (shop_list != null && shop_list.size() > 0) {
					showResult(res, true);
				} else {
					Toast.makeText(this, R.string.have_no_more_data,
							Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results never reach the search control.
		if (resultCode != RESULT_CANCELED) {
			searchControl.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(this);
	}

	@Override
	public void update(View itemView, int position, Object itemData) {

		ShopListRes.Data item = (ShopListRes.Data) itemData;

		TextView shopView = (TextView) itemView.findViewById(R.id.shop);
		shopView.setText(item.getName());

		TextView addressView = (TextView) itemView.findViewById(R.id.address);
		addressView.setText(item.getAddress());

		ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
		this.imageLoader.displayView(item.getShopPicUrl(), iconView);
	}
}
