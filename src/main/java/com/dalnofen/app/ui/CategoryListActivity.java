/*
 * Shows a two-level category list. Each first-level entry becomes a row, and its second-level
 * entries become tappable labels inside that row. onCreate fills the list from a cached JSON file,
 * then requestCategoryList asks the server for fresh data. onResponse parses the reply, overwrites
 * the cache and resets the adapter. update binds each row, and onClick opens the product list for
 * the tapped label; the loading flag is shared by the request and response paths.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.CategoryListReq;
import com.dalnofen.app.msg.CategoryListRes;
import com.dalnofen.app.msg.CategoryListRes.FirstGradeEntity;
import com.dalnofen.app.msg.CategoryListRes.SecondGradeEntity;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;
import com.fenbevan.common.widget.FlowLayout;

import java.util.List;

// 分类页面
public class CategoryListActivity extends ChannelActivity
		implements View.OnClickListener, ResponseListener, ItemUpdater {
	/**
	 * Created in onCreate with this activity as its ItemUpdater, so every row is bound by update.
	 */
	private ListDataAdapter<FirstGradeEntity> categoryAdapter = null;
	private ProgressBar progressBar = null;
	private IconTextListView categoryList = null;
	/**
	 * Last parsed list, from either the cache file or the server; only a reply that parses
	 * replaces it.
	 */
	private CategoryListRes categoryRes = null;
	private boolean loading = false;
	private JsonParser requestSender = null;
	private ImageLoader imageLoader = null;
	
	/**
	 * Only one category request runs at a time. onResponse clears the flag even when the reply
	 * fails, so a failed request does not block later ones.
	 */
	final void requestCategoryList() {
		if (false == loading) {
			loading = true;
			
			CategoryListReq req = new CategoryListReq();
			// Sequence -1 is passed because onResponse never checks the sequence of this reply.
			requestSender.sendRequest(req, -1);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResponse(String data, int requestSequence, int msgId) {		
		// Cleared before any check so that a null or unparsable reply still ends the
		// pull-to-refresh, hides the spinner and lets the next refresh send a request.
		loading = false;
		categoryList.onRefreshComplete();
		progressBar.setVisibility(View.GONE);
		
		if (null == data) {
			Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A reply that fails to parse leaves both the shown data and the cache file untouched.
		CategoryListRes res = JsonParser.fromJson(data, CategoryListRes.class);
		if (null == res) {
			Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		
		categoryRes = res;
		
		// save all
		if (categoryRes != null) {
			// Saving here lets the next onCreate show this list before its own request returns.
			StorageUtil.writeJsonFile("category_list_v2.json", new Gson().toJson(categoryRes));
		}
		
		categoryAdapter.setData(res.getData());
	}

	@Override
	public void onClick(View v) {
		// update sets this tag to the SecondGradeEntity of the label, so every view using this
		// listener carries one.
		SecondGradeEntity entry = (SecondGradeEntity)v.getTag();
		// Opens the product list for the tapped second-level entry, with its id as the query and
		// its name as the title.
		ProductListActivity.start(this,
				4,
				entry.getSecondGradeId(), entry.getSecondGradeName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_categorylist);
		
		imageLoader = DHCApp.getImageLoader();
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
		categoryAdapter = ListAdapterFactory.createWithLayoutId(this, R.layout.category_list_item, null, this);
		
		categoryList = (IconTextListView)findViewById(R.id.list);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setDividerHeight(0);
		categoryList.setOnRefreshListener(new CategoryListRefreshListener(this));
		
		requestSender = new JsonParser(this);
		
		// read from json file first
		if (categoryRes == null) {
			String json = StorageUtil.readJsonFile("category_list_v2.json");
			categoryRes = json != null ? new Gson().fromJson(json, CategoryListRes.class): null;
			if (null != categoryRes) {
				categoryAdapter.setData(categoryRes.getData());
			}
			requestCategoryList();
		}
	}

	@Override
	public void update(View view, int position, Object data) {
		FirstGradeEntity entry = (FirstGradeEntity)data;
		// When the row's tag holds no holder, the child views are looked up and a new holder is
		// built.
		Object holder = view.getTag();
		CategoryViewHolder viewHolder = null;
		if (null == holder) {
			viewHolder = new CategoryViewHolder();
			viewHolder.image = (ImageView) view.findViewById(R.id.catIcon);
			viewHolder.title = (TextView) view.findViewById(R.id.catTitle);
			viewHolder.flowLayout = (FlowLayout) view.findViewById(R.id.flow);
			viewHolder.image.setOnClickListener(new CategoryNoopClickListener(this));
		} else {
			viewHolder = (CategoryViewHolder)holder;
		}
		
		String url = entry.getCategoryPic();
		// Cleared before loading so a reused row does not keep the previous entry's picture while
		// the new one loads or when the URL is empty.
		viewHolder.image.setImageDrawable(null);
		if (!TextUtils.isEmpty(url)) {
			imageLoader.displayView(url, viewHolder.image);
		}
		viewHolder.title.setText(entry.getFirstGradeName());
		// Old labels are removed so a reused row does not pile them up; one label is inflated per
		// entry, with attachToRoot false so that addView attaches it.
		viewHolder.flowLayout.removeAllViews();
		List<SecondGradeEntity> subCategory = entry.getData();
		if (subCategory != null) {
			LayoutInflater inflater = 
					(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    for (SecondGradeEntity sub: subCategory) {
		    	TextView subTextView = (TextView) inflater.inflate(R.layout.category_text_item, 
		    			viewHolder.flowLayout, false);
		    	subTextView.setText(sub.getSecondGradeName());
		    	// onClick reads this entry back from the tag.
		    	subTextView.setTag(sub);
		    	subTextView.setOnClickListener(this);
		    	viewHolder.flowLayout.addView(subTextView);
		    }
		}
	}
}
