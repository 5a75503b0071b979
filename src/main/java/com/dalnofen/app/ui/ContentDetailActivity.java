/*
 * Shows one content item, described by a ContentDetailParam passed at launch, as HTML in a
 * WebView. onCreate renders a cached copy from ActivityRepository when there is one and always
 * asks the server for the item; onResponse renders and caches the reply. For type 0 it also shows
 * a configurable picture from a cached or fetched config. Tapping that picture opens the linked
 * product, either from a cached product file or through a product request. One listener handles
 * three message ids, and product replies are matched against a request sequence counter.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.ContentDetailReq;
import com.dalnofen.app.msg.ContentDetailRes;
import com.dalnofen.app.msg.GetConfigReq;
import com.dalnofen.app.msg.GetConfigRes;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.GetProductListRes.Data;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateProductListReq;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.google.gson.Gson;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.HtmlUtil;
import com.fenbevan.common.image.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class ContentDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * Increases with each product request; only the reply that carries the latest value may open
	 * the product page.
	 */
	int requestSeq = 0;
	private boolean loading = false;
	private ProgressBar progressBar;
	private WebView webView;
	private ContentDetailParam target;
	private ContentDetailRes contentDetail;
	private ImageView commonPicView = null;
	private TopControl topControl;
	private TextView titleText;
	private TextView sendTimeText;
	private JsonParser requestSender = null;
	private BlockProgress blockProgress;
	private GetConfigRes commonConfig = null;
	/**
	 * Sequences of product requests sent from onClick. A reply found here is cached even when a
	 * newer request has been sent since.
	 */
	private Set<Integer> pendingRequests = new TreeSet<Integer>();
	
	private static String productIdPattern = "^http://productId=(\\d+)$";
	/**
	 * Compiled on the first creation and then shared by later instances through the static field.
	 */
	static Pattern urlPattern = null;
	
	/**
	 * Shows the blocking progress, sends a request for one product id and returns its sequence:
	 * the first call returns 1, the second 2.
	 */
	final int requestProduct(String productId) {
		blockProgress.setVisibility(View.VISIBLE);
		
		UpdateProductListReq req = new UpdateProductListReq();
		List<String> productList = new ArrayList<String>();
		productList.add(productId);
		req.setData(productList);
		requestSeq++;
		requestSender.sendRequest(req, requestSeq);
		return requestSeq;
	}
	
	private void requestContentDetail() {
		// Without a launch parameter nothing is requested, and loading keeps a second content
		// request from starting while one is out.
		if (!loading && target != null) {
			loading = true;
			ContentDetailReq req = new ContentDetailReq();
			req.setType(target.type);
			req.setId(target.id);
			// Sequence -1, because content replies are told apart by msgId, not by sequence.
			requestSender.sendRequest(req, -1);
		}
	}
	
	private void renderContent() {
		if (contentDetail == null || contentDetail.getData() == null
				|| TextUtils.isEmpty(contentDetail.getData().getContent())) {
			return;
		}
		
		String content = contentDetail.getData().getContent();
		String html = HtmlUtil.toHtml(content);
		
		// The content is turned into HTML and loaded with a null base URL; links are handled by
		// ContentDetailWebViewClient.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

		webView.setWebViewClient(new ContentDetailWebViewClient(this));
	}
	
	private void showCommonPicture() {
		// The picture is visible only when the config has data and a non-empty URL; every other
		// case hides it.
		if (commonConfig.getData() != null) {
			String imageUrl = commonConfig.getValue();
			
			if (!TextUtils.isEmpty(imageUrl)) {
				commonPicView.setVisibility(View.VISIBLE);
				DHCApp.getImageLoader().displayView(imageUrl, commonPicView);
				return;
			}
		}
		
		commonPicView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onResponse(String data, int requestSequence, int msgId) {
		// Reset for every message id, including config and product replies.
		loading = false;
		progressBar.setVisibility(View.GONE);
		
		if (msgId == Protocol.CMD_CONTENT_DETAIL_REQ) {
			if (TextUtils.isEmpty(data)) {
				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			ContentDetailRes res = JsonParser.fromJson(data, ContentDetailRes.class);
			if (res != null && res.getData() != null) {
				contentDetail = res;
				renderContent();
				
				if (target != null) {
					int type = target.type;
					String contentId = target.id;
					if (contentDetail != null) {
						// The file name is built from type and id: type 1 with id "42" gives
						// content_detail_1_42.json.
						String filename = String.format(Locale.getDefault(),
								"content_detail_%1d_%1s.json",
								type, contentId);
						String json = new Gson().toJson(contentDetail);
						StorageUtil.writeJsonFile(filename, json);
					}
				}
			} else {
				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
			}
		} else if (Protocol.CMD_GET_CONFIG == msgId) {
			if (!TextUtils.isEmpty(data)) {
				GetConfigRes res = JsonParser.fromJson(data, GetConfigRes.class);
				// Only code 0 counts as success; an empty config reply is dropped without a
				// message, unlike content replies.
				if (res != null && res.getCode() == 0) {
					commonConfig = res;
					if (commonConfig != null) {
						StorageUtil.writeJsonFile("common_picture.json", new Gson().toJson(commonConfig));
					}	
					showCommonPicture();
				} else {
					Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (Protocol.CMD_PRODUCT_LIST_UPDATE_REQ == msgId) {
			blockProgress.setVisibility(View.INVISIBLE);
			
			boolean fromHidden = pendingRequests.contains(requestSequence)? true: false;
			
			// A tapped request leaves the pending set whatever its outcome; any other reply is
			// dropped unless it belongs to the latest request.
			if (fromHidden) {
				pendingRequests.remove(requestSequence);
			} else {
				// ignore previous request
				if (requestSequence != requestSeq)
					return;
			}
			
			if (TextUtils.isEmpty(data)) {
				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			GetProductListRes res = JsonParser.fromJson(data, GetProductListRes.class);
			if (null == res || res.getCode() != 0) {
				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			List<Data> productList = res.getData();
			// The request named one id, so anything other than exactly one product counts as a
			// failure.
			if (productList == null || productList.size() != 1) {
				Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			Data product = productList.get(0);
			
			// A tapped request is cached first, so a later tap on the same id opens it from the
			// file. The page opens only if no newer request was sent: after taps 1 and 2, reply 1
			// is cached but ignored, and reply 2 is cached and opens.
			if (fromHidden) {
				// hidden request
				if (product != null) {
					StorageUtil.writeJsonFile("common_product.json", new Gson().toJson(product));
				}
				if (requestSequence != requestSeq)
					return;
			}
			
			ActivityDataHelper.startActivityWithData(this, ProductDetailActivity.class, product);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the common picture reacts, and only once a config with data is known.
		if (v.getId() == R.id.commonPic && commonConfig != null && commonConfig.getData() != null) {
			String productId = commonConfig.getValue2();
			if (!TextUtils.isEmpty(productId)) {
				String json = StorageUtil.readJsonFile("common_product.json");
				Data product;
				if (json != null) {
					product = new Gson().fromJson(json, Data.class);
				} else {
					product = null;
				}
				
				// The cached product is reused only when its id matches the configured one;
				// otherwise a request is sent and its sequence recorded so its reply gets cached.
				if (product != null && product.getProductId().equals(productId)) {
					ActivityDataHelper.startActivityWithData(this, ProductDetailActivity.class, product);
				} else {
					int seq = requestProduct(productId);
					pendingRequests.add(seq);
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (urlPattern == null) {
			urlPattern = Pattern.compile(productIdPattern);
		}
		
		this.requestSender = new JsonParser(this);
		setContentView(R.layout.activity_contentdetail);
		
		// Launch data of any other type is ignored, leaving target null so no content is
		// requested.
		Object extra = ActivityDataHelper.getLaunchData(this);
		if (extra != null && extra instanceof ContentDetailParam) {
			target = (ContentDetailParam) extra;
		}
		
		topControl = (TopControl) findViewById(R.id.topControl);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		titleText = (TextView) findViewById(R.id.detail_title_text);
		sendTimeText = (TextView) findViewById(R.id.detail_sendtime_text);
		webView = (WebView) findViewById(R.id.detail_webview);
		commonPicView = (ImageView) findViewById(R.id.commonPic);
		blockProgress = (BlockProgress) findViewById(R.id.blockProgress);
		
		topControl.setClickListener(new ContentDetailLeftClickListener(this));
		blockProgress.setClickListener(new ContentDetailCountListener(this));
		
		if (target != null) {
			// Type 0 puts the item title in the top bar. Other types use a fixed title and show
			// the title and send time in their own views, each only when non-empty.
			if (target.type == 0) {
				topControl.setTitle(target.title);
			} else {
				topControl.setTitleRes(R.string.content_detail);
				if (!TextUtils.isEmpty(target.title)) {
					titleText.setVisibility(View.VISIBLE);
					titleText.setText(target.title);
				}
				if (!TextUtils.isEmpty(target.sendTime)) {
					sendTimeText.setVisibility(View.VISIBLE);
					sendTimeText.setText(target.sendTime);
				}
			}
		}
		
		// read from cache first
		if (contentDetail == null && target != null) {
			// A cached copy is rendered at once and still refreshed from the server; the spinner
			// shows only when nothing is cached.
			contentDetail = ActivityRepository.loadContentDetail(target.type, target.id);
			if (contentDetail == null) {
				progressBar.setVisibility(View.VISIBLE);
				requestContentDetail();
			} else {
				renderContent();
				requestContentDetail();
			}
		}
		
		// Only type 0 uses the common picture: a cached config is shown first, then a type 1
		// config is requested, and its reply updates both the cache and the picture.
		if (target != null && target.type == 0) {
			String json = StorageUtil.readJsonFile("common_picture.json");
			commonConfig = json != null ? new Gson().fromJson(json, GetConfigRes.class) : null;
			if (commonConfig != null) {
				showCommonPicture();
			}
			
			GetConfigReq req = new GetConfigReq();
			req.setType(1);
			this.requestSender.sendRequest(req, -1);
		} else {
			commonPicView.setVisibility(View.GONE);
		}
	}
}
