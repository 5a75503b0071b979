/*
 * Lists the user's favourite products from the cached product list stored under key 0, and lets
 * the user remove entries. onCreate and onResume load that cache. onResume redraws when the cache
 * is flagged as updated and, unless DHCApp says to skip, sends the shown product ids to the
 * server. onResponse marks every returned product as collected, replaces the shown list and saves
 * it back.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.GetProductListRes.Data;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateProductListReq;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.listview.IconTextListView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private FavoritesAdapter adapter;
	IconTextListView listView;
	List<Data> products = new ArrayList<Data>();
	TopControl topControl;
	boolean editMode = false;
	private GetProductListRes productListRes;
	private TextView emptyText;
	private JsonParser requestSender = null;
	private ProgressBar progressBar = null;

	/**
	 * Copies the cached data into products and switches between the list and the empty text; with
	 * no cache at all the list stays visible.
	 */
	final void refreshList() {
		boolean showEmptyText = false;
		if (productListRes != null) {
			products.clear();
			products.addAll(productListRes.getData());
			showEmptyText = (products == null || products.size() == 0);
		}
		adapter.notifyDataSetChanged();
		if (showEmptyText) {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResponse(String data, int requestSequence, int msgId) {
		if (Protocol.CMD_PRODUCT_LIST_UPDATE_REQ == msgId) {
			// Hidden for any product reply, even one that fails to parse.
			progressBar.setVisibility(View.INVISIBLE);
			GetProductListRes res = JsonParser.fromJson(data, GetProductListRes.class);

			if (res != null) {
				List<Data> results = res.getData();
				// An empty or failed reply leaves the list and the cache as they are, so an error
				// never clears the favourites.
				if (results != null && results.size() > 0) {
					for (Data product : results) {
						product.setHaveCollected(true);
					}
					products.clear();
					products.addAll(results);
					adapter.notifyDataSetChanged();
					// The reply replaces the cached data and is saved under key 0, and other
					// screens are told through notifyFavoritesChanged.
					productListRes.setData(results);
					// save all
					ActivityRepository.saveProductList(productListRes, 0);
					DHCApp.notifyFavoritesChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uncollect_btn:
			// The button sits three levels below the row view, and that view's id is read as the
			// row position.
			View subview = (View) v.getParent();

			if (subview != null) {
				subview = (View) subview.getParent();
				if (subview != null) {
					subview = (View) subview.getParent();
					if (subview != null) {
						int position = subview.getId();

						// Positions beyond the adapter's count are ignored.
						if (position < listView.getAdapter().getCount()) {
							Data data = products.get(position);
							if (data != null) {
								GetProductListRes favorites = ActivityRepository.loadProductList(0);
								if (favorites != null) {
									List<Data> lstData = favorites.getData();
									if (lstData != null && lstData.size() > 0) {
										// After a removal i is stepped back so the element that
										// moved into slot i is checked too. With ids [a, b, b] and
										// b removed, i=1 removes the first b, returns to 1 and
										// removes the second.
										for (int i = 0; i < lstData.size(); i++) {
											if (data.getProductId().compareTo(lstData.get(i).getProductId()) == 0) {
												lstData.get(i).setHaveCollected(false);
												lstData.remove(i);
												i--;

												// Sets the flag that onResume checks to decide
												// whether to redraw from the cache.
												favorites.setHaveUpdateData(true);
											}
										}

										// The name is built from key 0, giving
										// product_collection_list_v2_0.json.
										String filename = String.format("product_collection_list_v2_%1s.json",
												0);
										String strCache = new Gson().toJson(favorites);
										StorageUtil.writeUserFile(filename, strCache);
									}
								}
							}

							// The cache is reloaded, and the row is dropped from the shown list
							// even when its id was not found in the cache.
							productListRes = ActivityRepository.loadProductList(0);
							products.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorites);

		requestSender = new JsonParser(this);
		// load from cache
		productListRes = ActivityRepository.loadProductList(0);

		progressBar = (ProgressBar) findViewById(R.id.progress);

		topControl = (TopControl) findViewById(R.id.topControl);
		topControl.setClickListener(new FavoritesBarClickListener(this));
		emptyText = (TextView) findViewById(R.id.txt_have_no_collection);
		listView = (IconTextListView) this.findViewById(R.id.shop_List);
		listView.setDividerHeight(0);
		listView.setOnRefreshListener(new FavoritesRefreshListener(this));
		listView.setOnLoadMoreListener(new FavoritesLoadMoreListener(this));
		listView.setOnItemClickListener(new FavoritesItemClickListener(this));
		adapter = new FavoritesAdapter(this, this);
		listView.setAdapter(adapter);
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Fetch product list
	@Override
	protected void onResume() {
		super.onResume();
		
		// refresh
		productListRes = ActivityRepository.loadProductList(0);
		// The flag is cleared and saved after redrawing, so each change causes one redraw.
		if (productListRes != null && productListRes.isHaveUpdateData()) {
			refreshList();

			productListRes.setHaveUpdateData(false);
			// save all
			ActivityRepository.saveProductList(productListRes, 0);
		}

		// The ids come from the currently shown list, so an empty list sends nothing and keeps the
		// spinner hidden.
		if (!DHCApp.skipFavoritesUpdate()) {
			if (null != products && products.size() > 0) {
				UpdateProductListReq req = new UpdateProductListReq();
				List<String> productIdList = new ArrayList<String>();
				for (Data item : products) {
					productIdList.add(item.getProductId());
				}
				req.setData(productIdList);
				requestSender.sendRequest(req, -1);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
