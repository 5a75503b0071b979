/*
 * A paged news list. onResume first tries a cached JSON copy of the list, and only without one
 * shows the progress bar and asks the server for page 1. Replies arrive in InformationListHandler,
 * which holds this activity and can set response and call refreshList. Pull-to-refresh, load-more
 * and item clicks are handled by listener objects that call back into this activity. The loading
 * flag lets one request run at a time, and pageNo says which page the next request asks for.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.InformationListReq;
import com.dalnofen.app.msg.InformationListRes;
import com.google.gson.Gson;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.HttpLoader;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.image.StorageUtil;

public class InformationListActivity extends BaseActivity implements View.OnClickListener {

	private TopControl topControl;
    ProgressBar progressBar;
    IconTextListView listView;

    private InformationListAdapter adapter = null;
    private InformationListHandler handler;
    InformationListRes response = null;
    
    /**
     * Set by loadData and left true until something else clears it; while it is true, further
     * loads are ignored.
     */
    boolean loading = false;
    
    /**
     * The page the next loadData asks for. On page 1 the list is rebuilt from scratch when the
     * reply is shown.
     */
    int pageNo = 1;
	
	/**
	 * 根据返回数据刷新列表
	 */
	final void refreshList() {
		
		if (null == response) {
			return;
		}
		
		// On page 1 the old rows are dropped, so a refresh replaces the list. On later pages the
		// new rows are appended, for example page 2's items go below page 1's.
		if (1 == pageNo) {
			adapter.clear();
		}
		for (InformationListRes.Data data : response.getData()) {
			adapter.add(data);
		}

        adapter.notifyDataSetChanged();
	}

	/**
	 * 打开资讯详情
	 * @param data
	 */
	void openDetail(InformationListRes.Data data) {
		if (data != null) {
			ContentDetailParam param = new ContentDetailParam();
			// The numeric id is passed on as decimal text, so an id of 42 becomes "42"; %d needs
			// an integer type or format throws.
			param.id = String.format("%d", data.getId());
			param.title = data.getTitle();
			param.sendTime = data.getSendTime();
			param.type = 1;
			ActivityDataHelper.startActivityWithData(this, ContentDetailActivity.class, param);
		}
	}
	
	/**
	 * 加载数据
	 * @param refresh
	 */
	final void loadData(Boolean refresh) {
		if (loading) {
			return;
		}
		
		// A refresh restarts from page 1; otherwise the current pageNo is requested unchanged.
		if (refresh) {
			this.pageNo = 1;
		}
		
		loading = true;
		
		// Creates a handler only if none exists; onCreate normally sets one.
		if (null == handler) {
        	handler = new InformationListHandler(this);
        }
		
        InformationListReq req = new InformationListReq();
        req.setPageNo(this.pageNo);
        
        HttpLoader.asyncProtocolRequest("http://app.store.example/DHC/portal", req, handler);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new InformationListAdapter(this, this);
        handler = new InformationListHandler(this);
        
        setContentView(R.layout.activity_informationlist);
        
        topControl = (TopControl) findViewById(R.id.topControl);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        listView = (IconTextListView) findViewById(R.id.list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        topControl.setClickListener(new InformationListDialogListener(this));
        
        // 下拉刷新行为
        listView.setOnRefreshListener(new InformationListRefreshListener(this));
        // 点击加载更多
        listView.setOnLoadMoreListener(new InformationListLoadMoreListener(this));
        // 查看咨询详情
        listView.setOnItemClickListener(new InformationListItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        if (null == response) {
        	String json = StorageUtil.readJsonFile("information_list.json");
	        // No cached file, or JSON that parses to null, leaves response null and falls through
	        // to a network load of page 1.
	        response = null == json ? null : new Gson().fromJson(json, InformationListRes.class);
	        if (null == response) {
	        	progressBar.setVisibility(View.VISIBLE);
	        	loadData(true);
	        } else {
	        	refreshList();
	        	// The cached list is page 1, so the next load more asks for page 2.
	        	pageNo = 2;
	        }
	        adapter.notifyDataSetChanged();
        }
    }
    
}
