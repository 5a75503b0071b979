/*
 * Shows a row of recommended product thumbnails in the host activity, first from a local JSON
 * cache and then from a fresh server reply. requestRecommend reads the cache file named from
 * cacheKey, renders it, and sends an update request tagged with a new sequence number. onResponse
 * accepts only the reply carrying the latest sequence number, rewrites the same cache file and
 * re-renders. productList is the state shared by rendering, the reply handler and the click
 * handler. Each thumbnail's tag is its position in that list, which onClick uses to open the
 * product detail page.
 */
package com.dalnofen.app.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.GetProductListRes.Data;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateProductListReq;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.dalnofen.app.ui.ProductDetailActivity;
import com.google.gson.Gson;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐视图
 * 该类包装了同推荐区相关的处理过程，用于显示和更新首页的推荐视图
 */
public final class RecommandPanel implements View.OnClickListener,
		ResponseListener {
	/** 宿主Activity */
	private Activity activity = null;

	/** 控制推荐区域显示和消隐的容器 */
	private View container = null;

	/** 该容器，添加下级视图用 */
	private LinearLayout recommandLayout = null;

	/** 标志是否在商品图片下显示名称 */
	private boolean showName = false;

	/** View生成器，用于动态生成子页面用 */
	LayoutInflater inflater = null;

	/** 用于触发图片下载 */
	private ImageLoader imageLoader = null;

	/** 服务器请求消息分发器 */
	private JsonParser apiRequest = null;

	/** 推荐的商品清单 */
	private GetProductListRes productList = null;

	/** 用于创建缓存文件名的关键字（缓存文件名根据具体的页面不同而不同） */
	private String cacheKey = null;

	/** 最近一次更新请求的序号，较早请求的响应被忽略 */
	private int requestCount = 0;

	/**
	 * RecommandPanel构造函数
	 * 
	 * @param cacheKey
	 *            用于产生本地文件名，用来缓存产品清单数据
	 * @param activity
	 *            宿主Activity
	 * @param showName
	 *            用于在图片下显示商品名称
	 */
	public RecommandPanel(String cacheKey, Activity activity, boolean showName) {
		// Both views are looked up by fixed ids in the activity, so its content view must already
		// contain recommandContainer and recommand before this constructor runs.
		this.cacheKey = cacheKey;

        container = activity.findViewById(R.id.recommandContainer);
        recommandLayout = (LinearLayout)activity.findViewById(R.id.recommand);

        this.showName = showName;
        this.activity = activity;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = DHCApp.getImageLoader();
	}

	/**
	 * 更新视图显示数据
	 */
    private void showItems() {

        if (productList != null) {
            // Old thumbnails are removed first because showItems runs again on every cache load
            // and every accepted reply, and would otherwise append duplicates.
            recommandLayout.removeAllViews();

            int i = 0;
            List<GetProductListRes.Data> items = productList.getData();

            for (GetProductListRes.Data product: items) {
            	String iconUrl = product.getProductSmallUrl();
                String productName = product.getProductName();

                View view = inflater.inflate(R.layout.recommand_item, recommandLayout, false);
                
                if (showName) {
                	TextView nameView = (TextView)view.findViewById(R.id.prodName);
                	nameView.setText(productName);
                	nameView.setVisibility(View.VISIBLE);
                }

                ImageView icon = (ImageView)view.findViewById(R.id.productIcon);

                imageLoader.displayView(iconUrl, icon);
                // The tag is the item's index in productList.getData(), and onClick reads it back,
                // so views must be added in list order.
                view.setTag(i);
                view.setOnClickListener(this);

                recommandLayout.addView(view);

                i += 1;
            }

            // The container becomes visible only here, after at least one render of a non-null
            // list.
            container.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 初始化窗口。从Cache中读取出来推荐的商品
	 * 
	 * @param productIds
	 *            该窗口中需要显示的商品列表
	 */
	public void requestRecommend(String productIds) {
		do {
			// A null or empty id string hides the whole area and sends no request; the
			// do/while(false) lets each break skip the rest.
			if (productIds == null || TextUtils.isEmpty(productIds)) {
				container.setVisibility(View.GONE);
				break;
			}
			
			// A string made only of commas, such as ",,", splits to zero elements and is treated
			// like an empty one.
			String[] ids = productIds.split(",");
			if (ids == null || ids.length == 0) {
				container.setVisibility(View.GONE);
				break;
			}
			
			// An empty key is written as "null" in the name, so a key of home gives
			// recommand_list_home.json and an empty key gives recommand_list_null.json.
			String cacheFile = TextUtils.isEmpty(cacheKey)
					? String.format("recommand_list_%1s.json", "null")
					: String.format("recommand_list_%1s.json", cacheKey);
			String content = StorageUtil.readJsonFile(cacheFile);
			// Reset before reading so that a list from an earlier call is not shown when this
			// cache file is missing.
			productList = null;
			 
			if (null != content) {
			    Gson gson = new Gson();
			    productList = gson.fromJson(content, GetProductListRes.class);
			}

			// 本地无产品清单数据时，清除该图片列表
			if (productList == null || productList.getData() == null) {
				container.setVisibility(View.GONE);
			} else {
				showItems();
			}
						
			// 向服务器查询最新的产品清单数据
			if (apiRequest == null) {
				// The parser is created once and reused, with this panel as the listener for every
				// reply.
				apiRequest = new JsonParser(this);
			}

			UpdateProductListReq req = new UpdateProductListReq();
			List<String> items = new ArrayList<String>(ids.length);
			for(String id : ids) {
				items.add(id);
			}
			req.setData(items);
			// The counter is incremented before sending, so this request's id becomes the only one
			// onResponse accepts, and replies to earlier calls are dropped.
			apiRequest.sendRequest(req, ++requestCount);
			
			showItems();
		} while (false);
	}

	/**
	 * A reply that parses to a non-empty list is written to the same cache file that
	 * requestRecommend reads, so the next call can show it at once.
	 */
	@Override
	public void onResponse(String jsonString, int requestId, int protocolId) {
		// 更新产品清单请求的响应
		if (protocolId == Protocol.CMD_PRODUCT_LIST_UPDATE_REQ && requestId == requestCount) {
	    	// Only the latest request's replies to this protocol are handled. All others are ignored.
	    	this.productList = JsonParser.fromJson(jsonString, GetProductListRes.class);

	    	// A reply that fails to parse hides the panel and leaves the cache file as it was.
	    	if (this.productList == null) {
	    		container.setVisibility(View.GONE);
	    		return;
	    	}

	    	List<GetProductListRes.Data> prods = this.productList.getData();
	    	// An empty list also clears productList, so any tap that still arrives is ignored by
	    	// onClick.
	    	if (prods == null || prods.size() <= 0) {
	    		container.setVisibility(View.GONE);
	    		this.productList = null;
	    	} else {
				// 缓存最新的产品清单
				if (productList != null && productList.getData() != null) {
					// This name must match the one built in requestRecommend, or the cached reply
					// would never be read back.
					String cacheFile = TextUtils.isEmpty(cacheKey)
							? String.format("recommand_list_%1s.json", "null")
							: String.format("recommand_list_%1s.json", cacheKey);
					String text = new Gson().toJson(productList);
					StorageUtil.writeJsonFile(cacheFile, text);
				}

				showItems();
	    	}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (null == productList) {
			return;
		}
		
		List<Data> prods = productList.getData();
		if (null == prods) {
			return;
		}
		
		// The tag is checked against the current list size before indexing, so a tag from an
		// earlier, longer list cannot read past the end.
		int idx = (Integer) v.getTag();
		if (idx < prods.size()) {
			// The tapped Data entry itself is handed to ProductDetailActivity through
			// ActivityDataHelper.
			ActivityDataHelper.startActivityWithData(activity,
					ProductDetailActivity.class, prods.get(idx));
		}
	}
}
