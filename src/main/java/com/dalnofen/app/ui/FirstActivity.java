/*
 * Home tab with an activity banner, a keyword search hint, a set of function icons and a
 * recommendation panel. onCreate shows the cached activity list first, then requests activities
 * and an announcement config. onResponse caches the activities and refreshes the banner, and it
 * hands the config's ids to the recommendation panel. Tapping a banner page opens its product
 * list, and onClick routes the login, search and six function buttons. onResume and onPause start
 * and stop the banner's auto-scroll, and onResume also updates the login label.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;
import com.dalnofen.app.home.FirstPageIcons;
import com.dalnofen.app.home.KeywordSearch;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.home.RecommandPanel;
import com.dalnofen.app.msg.GetActivityReq;
import com.dalnofen.app.msg.GetActivityRes;
import com.dalnofen.app.msg.GetConfigReq;
import com.dalnofen.app.msg.GetConfigRes;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.adapter.StringDataSource;
import com.fenbevan.common.nevigate.Banner;
import com.fenbevan.common.nevigate.CirclePageIndicator;
import com.fenbevan.common.nevigate.OnPositionChangeListener;

import java.util.List;

public class FirstActivity extends ChannelActivity
	implements View.OnClickListener, ResponseListener, OnPositionChangeListener {
	private JsonParser requestSender = null;
	private Banner banner = null;
	private StringDataSource bannerAdapter = null;
	private GetActivityRes activityRes = null;
	private RecommandPanel announcementView = null;
	private FirstPageIcons functionMenu = null;
	private KeywordSearch searchHint = null;
	
	private void refreshBanner() {
		// With nothing cached or received, the banner is left as it is.
		if (null == activityRes) return;
		
		List<GetActivityRes.Data> dataList = activityRes.getData();
		if (null != dataList) {
			// Cleared before adding, so the banner holds one picture URL per activity in the order
			// received; notifyChanged runs even when the list is null.
			bannerAdapter.clear();
			for (GetActivityRes.Data item: dataList) {
				bannerAdapter.addItem(item.getPictureBigUrl());
			}
		}
		bannerAdapter.notifyChanged();
	}
	
	@Override
	public final void onPositionChanged(int position) {
		if (null == activityRes) return;
		
		List<GetActivityRes.Data> dataList = activityRes.getData();
		if (null == dataList) return;
		// Ignores positions outside the current list.
		if (position < 0 || position >= dataList.size()) return;
		
		GetActivityRes.Data banner = dataList.get(position);
		// Activities with a negative id open nothing; the others open list type 0 with the
		// activity id and title.
		if (banner.getId() >= 0) {
			ProductListActivity.start(this, 0,
				banner.getId(), banner.getTitle());
		}
	}
	
	@Override
	public final void onResponse(String data, int requestSequence, int msgId) {
		if (Protocol.CMD_GET_ACTIVITY_REQ == msgId) {
			if (null == data) return;
			
			GetActivityRes res = JsonParser.fromJson(data, GetActivityRes.class);
			if (res == null) return;

			List<GetActivityRes.Data> dataList = res.getData();
			// Replies without activities are dropped, so an empty reply never overwrites a good
			// cache.
			if (dataList == null || dataList.size() <= 0) return;

			activityRes = res;
			ActivityRepository.saveActivityList(activityRes, 0);
			
			refreshBanner();
		} else if (Protocol.CMD_GET_CONFIG == msgId) {
			if (null == data) return;
			GetConfigRes res = JsonParser.fromJson(data, GetConfigRes.class);
			if (res == null) return;
			String ids = res.getValue();
			if (ids == null) return;
			
			// The panel is normally created in onCreate and reused here; the ids arrive as a
			// string such as "1,2,5,8".
			if (null == announcementView) {
				announcementView = new RecommandPanel(null, this, false);
			}
			announcementView.requestRecommend(ids);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// When logged out, this requests a login and switches to the MY_DHC page. When logged
			// in, it logs out and relabels the button here, because onResume will not run.
			if (!LoginManager.isLoggedIn()) {
				DHCApp.requestLogin();
				DHCApp.switchTo(PageTarget.MY_DHC);
			} else {
				LoginManager.logout();
				// 刷新页面
				Button loginButton = (Button)findViewById(R.id.login);
			    loginButton.setText(R.string.str_login);
			}
			break;
		case R.id.search_btn:
			DHCApp.switchTo(PageTarget.SEARCH);
			break;
		// Each function button passes the title of its matching icon, indexes 0 to 5, as the title
		// of the page it opens.
		case R.id.func1:
			WebActivity.openCheckIn(this, functionMenu.getTitle(0));
			break;
		case R.id.func2:
			WebActivity.openQrCode(this, functionMenu.getTitle(1));
			break;
		case R.id.func3:
			ActivityDataHelper.startActivityWithData(this, QuickOrderActivity.class, functionMenu.getTitle(2));
			break;
		case R.id.func4:
			ProductListActivity.start(this, 2,
					-1, functionMenu.getTitle(3));
			break;
		case R.id.func5:
			ProductListActivity.start(this, 6,
					-1, functionMenu.getTitle(4));
			break;
		case R.id.func6:
			ActivityDataHelper.startActivityWithData(this, RecommandActivity.class, functionMenu.getTitle(5));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_first_page);
	    
	    // KeywordSearch
	    searchHint = new KeywordSearch((TextView) findViewById(R.id.searchText));
	    searchHint.refresh();
	    
	    bannerAdapter = new StringDataSource();
	    banner = (Banner)findViewById(R.id.banner);
	    banner.setAdapter(bannerAdapter);
	    banner.setListener(this);
	    
	    // 优先加载缓存
	    activityRes = ActivityRepository.loadActivityList(0);
	    refreshBanner();
	    
	    GetActivityReq req = new GetActivityReq();
	    req.setAppId(AppConfig.getAppId());
	    req.setType(0);
	    req.setPageNo(1);
	    // Page 1 with size 1000 asks for the activities in a single page.
	    req.setPageSize(1000);
	    requestSender = new JsonParser(this);
	    // Replies reach onResponse under CMD_GET_ACTIVITY_REQ; sequence -1 because replies are
	    // told apart by msgId.
	    requestSender.sendRequest(req, -1);
	    
	    // Bind indicator
	    CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.ind);
		banner.bindIndicator(indicator);
		
		GetConfigReq announceReq = new GetConfigReq();
		// The value of the type 3 config reply is the id list passed to the recommendation panel.
		announceReq.setType(3);
		requestSender.sendRequest(announceReq, -1);
		
		// icons
		functionMenu = new FirstPageIcons();
		functionMenu.bind(this);
		
		// 获取推荐
		announcementView = new RecommandPanel(null, this, false);
		// Recommendations are requested at once with fixed ids; the config reply may request them
		// again with the configured ids.
		announcementView.requestRecommend("1,2,5,8");
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    // Auto-scroll stops while the page is not in front and restarts in onResume.
	    banner.stopAutoScroll();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    banner.startAutoScroll();
	    
	    Button loginButton = (Button)findViewById(R.id.login);
	    // The label follows the current login state each time the page returns, so a login
	    // finished on another page shows up here.
	    if (LoginManager.isLoggedIn()) {
	    	loginButton.setText(R.string.str_logout);
	    } else {
		    loginButton.setText(R.string.str_login);
	    }
	}
}
