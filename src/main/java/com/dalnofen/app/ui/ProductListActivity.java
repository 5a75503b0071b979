/*
 * Shows one product list, chosen at launch by a list type and an optional category id, and serves
 * as the search screen when launched with no data (type 5). onCreate picks the request type, loads
 * a cached list from a JSON file for non-search types and builds the adapter. For types 1 and 6 it
 * also adds an advert header, then calls onRefresh. onRefresh and onLoadMore send paged requests
 * through requestManager, and onResponse takes the replies, told apart by what (1 refresh, 2 load
 * more) and protocolId. It replaces or extends productResponse, writes it back to the cache and
 * hands its data to the adapter. The loading flag blocks a new list request until the list reply
 * arrives, and pageNo holds the next page to ask for.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.home.KeywordSearch;
import com.dalnofen.app.home.SearchStateListener;
import com.dalnofen.app.msg.GetActivityReq;
import com.dalnofen.app.msg.GetActivityRes;
import com.dalnofen.app.msg.GetKeywordRes;
import com.dalnofen.app.msg.GetProductListReq;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ListMerger;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;
import com.fenbevan.common.listview.OnLoadMoreListener;
import com.fenbevan.common.listview.OnRefreshListener;
import com.fenbevan.common.widget.FlowLayout;
import com.fenbevan.common.widget.SearchControl;
import com.fenbevan.common.widget.StringCallback;

import java.util.List;

/**
 * Acts as the listener for keyword chip clicks, list row clicks, search state changes, delivered
 * search text, network replies and the list's refresh and load-more events.
 */
public class ProductListActivity extends ChannelActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
SearchStateListener, ResponseListener, OnLoadMoreListener, OnRefreshListener, StringCallback {
    
    private ImageLoader imageLoader = null;
	private JsonParser requestManager = null;
	/**
	 * Launch arguments: first is the list type (0 to 6, with 5 meaning search), second is the
	 * category id or -1, and label, when not null, replaces the title.
	 */
	private SerializablePair listArgs = null;
	private GetProductListReq productRequest = null;
	/**
	 * Current list on screen, filled from the cache file in onCreate; with a cache, the first
	 * network reply takes the refresh path in onResponse rather than the first-list path.
	 */
	private GetProductListRes productResponse = null;
	private GetActivityReq activityRequest = null;
	/**
	 * Advert data for types 1 and 6, loaded from ActivityRepository in onCreate and replaced by a
	 * reply only when that reply has items.
	 */
	private GetActivityRes activityResponse = null;
	/**
	 * Next page for onLoadMore: set to 2 after a first or refresh reply and raised by one for each
	 * non-empty extra page.
	 */
	private int pageNo = 1;
    /**
     * Set when a list request goes out and cleared only by the product list reply; onRefresh and
     * onLoadMore do nothing while it is set.
     */
    private boolean loading = false;
    private ImageView advertImage = null;
    private SearchControl searchControl = null;
    private ListDataAdapter<GetProductListRes.Data> productAdapter = null;
    private IconTextListView listView = null;
    private ProgressBar progressBar = null;
    /**
     * Current search text; null is sent as an empty keyword.
     */
    private String keyword = null;
    private FlowLayout searchKeywordLayout = null;
    /**
     * Lets onStateChanged run the provider's current keyword as a search once; it is cleared after
     * the first non-empty keyword.
     */
    boolean autoSearch = true;
    private KeywordSearch keywordProvider = null;
    
    /**
     * Checks type and category before launching: types 0 and 3 need a category id of 0 or more,
     * and type 4 keeps one only when it is 0 or more. Types 1, 2, 5 and 6 keep -1, and any other
     * type throws. For example type 4 with -1 launches with second -1, while type 0 with -1 throws
     * IllegalArgumentException.
     */
    public static void start(final Activity activity, final int type, final int categoryId, final String activityName) {
        final SerializablePair data = new SerializablePair();
        data.first = type;
        data.second = -1;
        data.label = activityName;
        if(3 == type || 0 == type) {
            if (categoryId < 0) {
                throw new IllegalArgumentException();
            }
            data.second = categoryId;
        } else if(4 == type && categoryId >= 0) {
            data.second = categoryId;
        } else if(1 == type || 2 == type
        	|| 5 == type || 6 == type ) {
            ; // no category id needed
        } else {
            throw new IllegalArgumentException();
        }
        
        ActivityDataHelper.startActivityWithData(activity, ProductListActivity.class, data);
    }
    
    /**
     * Shows the big picture of the first advert item; an empty advert list hides and clears the
     * image, and a missing image view or advert response changes nothing.
     */
    private void showAdvert() {
        if (null != advertImage && null != activityResponse) {
            final List<GetActivityRes.Data> activities = activityResponse.getData();
            if (null != activities && activities.size() > 0) {
                final GetActivityRes.Data advert = activities.get(0);
                final String advertUrl = advert.getPictureBigUrl();
                imageLoader.displayView(advertUrl, advertImage);
                advertImage.setVisibility(View.VISIBLE);
            } else {
                advertImage.setVisibility(View.GONE);
                advertImage.setImageBitmap(null);
            }
        }
    }
    
    private void showProgress() {
    	progressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Requests page pageNo with the current keyword, tagged with what 2, which onResponse treats
     * as an extra page to merge.
     */
    @Override
    public final void onLoadMore() {
        if (!loading) {
        	this.showProgress();
        	if (null == keyword) {
        		productRequest.setKeyword("");
        	} else {
        		productRequest.setKeyword(keyword);
        	}
        	productRequest.setPageNo(pageNo);
        	this.requestManager.sendRequest(productRequest, 2);
        	loading = true;
        }
    }

    /**
     * Stores the keyword before refreshing so the refresh request carries it; if a list request is
     * still loading, onRefresh does nothing and the keyword is used by the next request.
     */
    @Override
    public final void deliver(String keyword) {
        KeyboardUtil.hideKeyboard(this.getParent());
        this.keyword = keyword;
        // The chips filter only while typing: a delivered search shows them all again.
        for (int i = 0; i < searchKeywordLayout.getChildCount(); i++) {
            searchKeywordLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        
        onRefresh();
    }

    /**
     * protocolId picks the kind of reply: a product list or advert data. Any
     * other value is ignored.
     */
    @Override
    public final void onResponse(String response, int what, int protocolId) {
        // Product list reply: the flag, the progress bar and the refresh state are reset before
        // any checks, so a failed reply still allows a new request.
        if (Protocol.CMD_GET_PRODUCT_LIST_REQ == protocolId) {
        	loading = false;
        	progressBar.setVisibility(View.INVISIBLE);
            listView.onRefreshComplete();
        	if (null == response) {
        		Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
        	} else {
            	// A null parse result or a non-zero code only shows a toast, leaving the list and
            	// pageNo as they were.
            	GetProductListRes productListResponse = JsonParser.fromJson(response, GetProductListRes.class);
            	if (null == productListResponse) {
            		Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
            	} else {
            		if (productListResponse.getCode() != 0) {
            			final String desc = productListResponse.getMsg();
            			if (null != desc) {
            				Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
            			} else {
            				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
            			}
            		} else {
            			boolean update = true;
            			// With no cached or earlier list, the first good reply becomes the whole
            			// list whatever its category, and the next load more asks for page 2.
            			if (null == this.productResponse) {
            				productResponse = productListResponse;
            				// An empty first search result clears the adapter and returns before
            				// caching, but productResponse already holds it, so the next search
            				// reply takes the refresh path.
            				if (5 == listArgs.first) { // 搜索
            					List<GetProductListRes.Data> data = productResponse.getData();
            					if (null == data || data.size() <= 0) {
            						Toast.makeText(this, R.string.str_no_match_data, Toast.LENGTH_SHORT).show();
            						productAdapter.setData(null);
            						return;
            					}
            				}
            				pageNo = 2;
            			} else if (1 == what) { // 刷新
                            // Refresh reply (what 1): it replaces the list outright.
                            final List<GetProductListRes.Data> items = productListResponse.getData();
                            // 对搜索特别处理
                            if (5 == listArgs.first && (null == items || items.size() <= 0)) {
                            	productAdapter.setData(null);
                            	Toast.makeText(this, R.string.str_no_match_data, Toast.LENGTH_SHORT).show();
                            	return;
                            }
                            productResponse = productListResponse;
                            pageNo = 2;
            			} else { // 加载
            				// Extra page (what 2): an empty one only shows the no-more-data toast
            				// and keeps pageNo, so the next load more asks for the same page
            				// again.
            				final List<GetProductListRes.Data> items = productListResponse.getData();
                            if (null == items || items.size() <= 0) {
                            	Toast.makeText(this, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
                            	return;
                            } else {
                            	// Passes the new page and the current list to ListMerger with
                            	// getProductId as the key, then moves pageNo on; for example,
                            	// after a refresh pageNo is 2 and a non-empty page 2 makes it 3.
                            	ListMerger.merge(items, productResponse.getData(), "getProductId");
                            	pageNo += 1;
                            }
            				
            				update = false;
            			}
            			
                        // 除搜索外其他结果都缓存
                        if (5 != listArgs.first) {
                        	// Writes the whole current list, merged pages included, under the name
                        	// onCreate reads. For example type 3 with category 12 gives
                        	// product_list_v2_3_12.json and type 2 gives product_list_v2_2.json.
                        	// %1s sets only a minimum width of one, so both values print in full.
                        	final GetProductListRes result = productResponse;
                        	final int listType = listArgs.first;
                        	final int categoryId = listArgs.second;
                            if (null != result && null != result.getData()) {
                                String fileName;
                                if (categoryId >= 0) {
                                    fileName = String.format("product_list_v2_%1s_%1s.json", listType, categoryId);
                                } else {
                                    fileName = String.format("product_list_v2_%1s.json", listType);
                                }
                                String fileContent = new Gson().toJson(result);
                                StorageUtil.writeJsonFile(fileName, fileContent);
                            }
                        }
                        
                        // After a first or refresh reply the adapter is detached and reattached
                        // around the new data; after an extra page only its data is swapped.
                        if (update) {
	            			listView.setAdapter(null);
			    			List<GetProductListRes.Data> data = productResponse.getData(); // nullable
			    			productAdapter.setData(data);
			    			listView.setAdapter(productAdapter);
                        } else {
			    			List<GetProductListRes.Data> data = productResponse.getData(); // nullable
                        	productAdapter.setData(data);
                        }
	        		}
            	}
        	}
        } else if (Protocol.CMD_GET_ACTIVITY_REQ == protocolId) { // 获取广告图片
        	// Advert reply: a failure only shows a toast and keeps any cached advert.
        	if (null == response) {
        		Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
        	} else {
        		final GetActivityRes result = JsonParser.fromJson(response, GetActivityRes.class);
            	if (null == result) {
            		Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
            	} else {
            		if (result.getCode() != 0) {
            			final String desc = result.getMsg();
            			if (null != desc) {
            				Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
            			} else {
            				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
            			}
            		} else {
            			List<GetActivityRes.Data> data = result.getData();
            			if (null != data && data.size() > 0) {
            				activityResponse = result;
        					// Saved under the advert type requested (1 for type 1, 4 for type 6),
        					// the key onCreate loads.
        					ActivityRepository.saveActivityList(activityResponse, 6 == listArgs.first ? 4 : 1);
            			}
            			
            			// Runs even when the reply has no items; activityResponse then still holds
            			// the cached advert, if any, so it stays on screen.
            			this.showAdvert();
            		}
            	}
        	}
        }
    }
    
    /**
     * Called after every edit of the search box: only the hot keyword chips that contain the typed
     * text stay shown, and all of them while the box is empty.
     */
    final void filter() {
        final String text = searchControl.getSearchInput().getText().toString();
        for (int i = 0; i < searchKeywordLayout.getChildCount(); i++) {
            // Matching uses String.contains, so it is case-sensitive; each child is a TextView
            // because onStateChanged adds only inflated chips.
            final TextView chip = (TextView)searchKeywordLayout.getChildAt(i);
            chip.setVisibility(chip.getText().toString().contains(text) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the hot keyword chips from keywordProvider whenever the search state turns on,
     * routing each chip to onClick, and drops them when it turns off. While autoSearch is set, a
     * non-empty current keyword is put into the box and searched at once.
     */
    @Override
    public final void onStateChanged(boolean show) {
        this.searchKeywordLayout.removeAllViews();
        
        if (!show) {
            final View view = findViewById(R.id.hotSearch);
            view.setVisibility(View.GONE);
        } else {
            final View view = findViewById(R.id.hotSearch);
            view.setVisibility(View.VISIBLE);
            
            final LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final List<GetKeywordRes.Data> keywords = keywordProvider.getKeywords();
            for (final GetKeywordRes.Data data : keywords) {
                final TextView textView = (TextView)inflater.inflate(R.layout.search_keyword_text, null);
                textView.setText(data.getKeyword());
                textView.setOnClickListener(this);
                textView.setBackgroundResource(R.drawable.clickable_button);
                searchKeywordLayout.addView(textView);
            }
            
            if (autoSearch) {
                 keyword = keywordProvider.getCurrentKeyword();
                 if (!TextUtils.isEmpty(keyword)) {
                     searchControl.getSearchInput().setText(keyword);
                     deliver(keyword);
                     autoSearch = false;
                 }
            }
        }
    }
    
    @Override
    public final void onRefresh() {
        // Sends page 1 of the product list as what 1.
        if (!loading) {
        	this.showProgress();
        	if (null == keyword) {
        		productRequest.setKeyword("");
        	} else {
        		productRequest.setKeyword(keyword);
        	}
        	productRequest.setPageNo(1);
        	this.requestManager.sendRequest(productRequest, 1);
        	// 只有 限时钜惠 和 TOP10 有广告图
        	if (1 == listArgs.first || 6 == listArgs.first) {
        		// The advert reply is told apart by protocolId in onResponse and does not touch
        		// loading, so only the list reply gates further requests.
        		this.requestManager.sendRequest(activityRequest, -1);
        	}
        	loading = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result other than a cancelled one to the search control, which exists
        // only in search mode.
        if (Activity.RESULT_CANCELED != resultCode) {
            if (null != searchControl) {
                searchControl.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only the keyword chips register this listener; a chip's text is put into the box and
     * searched as if it had been typed.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            final String keyword = textView.getText().toString();
            searchControl.getSearchInput().setText(keyword);
            deliver(keyword);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Launch data from start selects the list; without it the screen becomes the search list,
        // with no category and the default title.
        final SerializablePair pair = (SerializablePair)ActivityDataHelper.getLaunchData(this);
        if (null != pair) {
            launchedFromSplash = true;
            listArgs = pair;
        } else { // 无启动参数时为搜索
            listArgs = new SerializablePair();
            listArgs.label = null;
            listArgs.first = 5;
            listArgs.second = -1;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        
        imageLoader = DHCApp.getImageLoader();
        productRequest = new GetProductListReq();
        productRequest.setAppId(AppConfig.getAppId());
        productRequest.setKeyword("");
        productRequest.setPageNo(1);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        requestManager = new JsonParser(this);
        
        // Type 4 without a category is requested as type 5 with no category, while the cache name
        // and the title still use type 4.
        if (4 == listArgs.first && listArgs.second < 0) {
            productRequest.setType(5, -1);
        } else {
            productRequest.setType(listArgs.first, listArgs.second);
        }
        
        // Non-search types read the cache that onResponse writes, using the same file name rule; a
        // missing file leaves productResponse null.
        if (5 != listArgs.first) {
            final int listType = listArgs.first;
        	final int categoryId = listArgs.second;
            String fileName;
            if (categoryId >= 0) {
                fileName = String.format("product_list_v2_%1s_%1s.json", listType, categoryId);
            } else {
                fileName = String.format("product_list_v2_%1s.json", listType);
            }
            final String fileContent = StorageUtil.readJsonFile(fileName);
            if (null != fileContent) {
                this.productResponse = new Gson().fromJson(fileContent, GetProductListRes.class);
            }
            
            confirmQuit = false;
        } else {
            // Search mode shows the search bar and connects the search control and its input box
            // to this activity.
            final View view = findViewById(R.id.search);
            view.setVisibility(View.VISIBLE);
            searchControl = (SearchControl)findViewById(R.id.search_ctrl);
            searchControl.requestLayout();
            searchControl.setListener(this);
            searchControl.getSearchInput().addTextChangedListener(new ProductSearchWatcher(this));
            searchControl.getSearchInput().setHint(R.string.str_search_box_hint);
            
            keywordProvider = new KeywordSearch(this);
            searchKeywordLayout = (FlowLayout)findViewById(R.id.searchList);
        }

        // Types 1 and 6 add an advert header row to the adapter and prepare a one-item advert
        // request of activity type 1 or 4. Search starts with no data and other types with the
        // cached list. An unknown type leaves the adapter null and sets no title.
        int titleId = -1;
        ListDataAdapter<GetProductListRes.Data> adapter = null;
        List<GetProductListRes.Data> productData = productResponse != null ? productResponse.getData() : null;
        switch(this.listArgs.first) {
        case 0:
            titleId = -1;
            adapter = ListAdapterFactory.createWithViewClassNoView(this, ProductListItem.class, productData);
            break;
        case 1:
            titleId = R.string.str_handset_limited;
            // Shows the advert cached under key 1 at once, before any reply arrives.
            activityResponse = ActivityRepository.loadActivityList(1);
            final View view = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.advert_list_item, null);
            advertImage = (ImageView)view.findViewById(R.id.pic);
            showAdvert();
            adapter = ListAdapterFactory.createWithViewClass(this, ProductListItem.class, view, productData);
            activityRequest = new GetActivityReq();
            activityRequest.setAppId(AppConfig.getAppId());
            activityRequest.setPageNo(1);
            activityRequest.setPageSize(1);
            activityRequest.setType(1);
            break;
        case 2:
            titleId = R.string.str_month_pref;
            adapter = ListAdapterFactory.createWithViewClassNoView(this, ProductListItem.class, productData);
            break;
        case 3:
            titleId = R.string.str_recommand;
            adapter = ListAdapterFactory.createWithViewClassNoView(this, ProductListItem.class, productData);
            break;
        case 4:
            titleId = R.string.str_query_by_type;
            adapter = ListAdapterFactory.createWithViewClassNoView(this, ProductListItem.class, productData);
            break;
        case 5:
            titleId = R.string.str_query_all;
            adapter = ListAdapterFactory.createWithViewClassNoView(this, ProductListItem.class, null);
            break;
        case 6:
            titleId = R.string.str_top10;
            activityResponse = ActivityRepository.loadActivityList(4);
            final View view1 = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.advert_list_item, null);
            advertImage = (ImageView)view1.findViewById(R.id.pic);
            showAdvert();
            adapter = ListAdapterFactory.createWithViewClass(this, ProductListItem.class, view1, productData);
            activityRequest = new GetActivityReq();
            activityRequest.setAppId(AppConfig.getAppId());
            activityRequest.setPageNo(1);
            activityRequest.setPageSize(1);
            activityRequest.setType(4);
            break;
        default:
            titleId = -1;
            break;
        }
        this.productAdapter = adapter;
        
        final TopControl topControl = (TopControl)findViewById(R.id.topControl);
        // A launch label takes precedence over the type's title resource; type 0 has no title
        // resource of its own.
        if (null == listArgs.label) {
        	if (-1 != titleId) {
        		topControl.setTitleRes(titleId);
        	}
        } else {
        	topControl.setTitle(listArgs.label);
        }
        
        
        if (5 == this.listArgs.first) {
        	topControl.hideLeftButton();
        }
        
        listView = (IconTextListView)this.findViewById(R.id.list);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(this.productAdapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        // Non-search lists load at once; the search list is fetched only once a keyword is set.
        if (5 != this.listArgs.first || !TextUtils.isEmpty(keyword)) {
            this.onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
    	// Maps a list position to a data index: position 0 is a header row, and types 1 and 6 add
    	// the advert row, so in type 6 position 2 is the first product. Positions outside the
    	// data, such as the headers, are ignored.
    	int index = 0;
    	if (1 != listArgs.first && 6 != listArgs.first) {
    		index = position - 1; // header position
    	} else {
    		index = position - 2;
    	}
    	
        if (null != productResponse) {
            List<GetProductListRes.Data> data = productResponse.getData();
            if (null != data && index < data.size() && index >= 0) {
                final GetProductListRes.Data productData = data.get(index);
                ActivityDataHelper.startActivityWithData(this, ProductDetailActivity.class, productData);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Only the search list has a keyword provider to refresh.
        if (null != keywordProvider)
            keywordProvider.refresh();
    }
}
