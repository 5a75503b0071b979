/*
 * Shows a paged list of type 3 activity banners, ten per page, and opens the product list for the
 * tapped one. The screen first fills from the list cached by ActivityRepository, then refreshes
 * from the server. Pull-to-refresh asks for page 1 and replaces the list, while load-more asks for
 * pageNo and merges that page in. Each successful reply is cached again, and the loading flag
 * keeps at most one request in flight.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetActivityReq;
import com.dalnofen.app.msg.GetActivityRes;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ListMerger;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;
import com.fenbevan.common.listview.OnLoadMoreListener;
import com.fenbevan.common.listview.OnRefreshListener;

import java.util.List;

public class RecommandActivity extends BaseActivity 
                               implements AdapterView.OnItemClickListener, ResponseListener,
                                          OnLoadMoreListener, OnRefreshListener
{
   private JsonParser apiClient = null;
   private GetActivityReq activityReq = null;
   private GetActivityRes activityRes = null;
   /**
    * Next page for load-more to request; a full replace sets it to 2 and each non-empty merged
    * page adds one, so a refresh then two load-mores ask for pages 2 and 3.
    */
   private int pageNo = 1;
   /**
    * Set once a request is sent and cleared at the start of every reply, so refresh and load-more
    * calls made meanwhile are ignored.
    */
   private boolean loading = false;
	private ListDataAdapter<GetActivityRes.Data> adapter = null;
	private IconTextListView listView = null;
	private ProgressBar progressBar = null;
	
	private void showLoading()
	{
		progressBar.setVisibility(View.VISIBLE);
	}

   @Override
   public final void onLoadMore()
   {
   	if (!loading) {
   		showLoading();
   		activityReq.setPageNo(pageNo);
   		// What 2 marks a load-more, so onResponse merges the page instead of replacing the list.
   		apiClient.sendRequest(activityReq, 2);
   		
   		loading = true;
   	}
   }
   @Override
   public final void onResponse(String message, int what, int protocolId)
   {
   	// The flag, progress bar and refresh spinner reset before the reply is checked, so a null or
   	// failed reply still lets the user retry.
   	loading = false;
   	progressBar.setVisibility(View.INVISIBLE);
   	
   	listView.onRefreshComplete();
		
		if (message != null) {
			GetActivityRes res = JsonParser.fromJson(message, GetActivityRes.class);
			if (res != null) {
				// A nonzero code is a server-side failure; the server's message is shown when
				// present.
				if (res.getCode() != 0) {
					String msg = res.getMsg();
					if (msg != null) {
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
					}
				} else {
					// A refresh, or a first page that arrives before any list is held, replaces the
					// whole result, so the next load-more asks for page 2.
					if (1 == what || null == activityRes) {
						pageNo = 2;
						activityRes = res;
					} else {
						List<GetActivityRes.Data> list = res.getData();
						if (list != null && list.size() > 0) {
							pageNo++;
							ListMerger.merge(list, activityRes.getData(), "getId");
						} else {
							Toast.makeText(this, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
							// An empty page returns before caching or touching the adapter, and
							// pageNo stays the same, so the same page is asked for next time.
							return;
						}
					}
					
					// The cache key 3 matches the type set on the request and the key read back in
					// onCreate.
					ActivityRepository.saveActivityList(activityRes, 3);
					adapter.setData(activityRes.getData());
				}
			}
		}
	}

@Override
public final void onRefresh()
{
	if (!loading) {
		showLoading();
		activityReq.setPageNo(1);
		apiClient.sendRequest(activityReq, 1);
		loading = true;
	}
}
   
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommand);
		
		activityReq = new GetActivityReq();
		activityReq.setAppId(AppConfig.getAppId());
		activityReq.setPageNo(1);
		activityReq.setPageSize(10);
		activityReq.setType(3);
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
		TopControl top = (TopControl)findViewById(R.id.topControl);

		String title = (String)ActivityDataHelper.getLaunchData(this);
		if (!TextUtils.isEmpty(title)) {
			top.setTitle(title);
		} else {
			top.setTitleRes(R.string.str_recommand);
		}
		
		// The cached list, if any, feeds the adapter at once; with nothing cached the adapter
		// starts with null data until the first reply.
		activityRes = ActivityRepository.loadActivityList(3);
		List<GetActivityRes.Data> data = null;
		if (activityRes != null) {
			data = activityRes.getData();
		}
		 
		adapter = ListAdapterFactory.createWithViewClassNoView(
			this, MyImageView.class, data);
		
		listView = (IconTextListView)findViewById(R.id.list);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		apiClient = new JsonParser(this);
		
	 	// The refresh runs last because it uses apiClient and the progress bar, both assigned
	 	// above.
	 	this.onRefresh();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (null != activityRes) {
			// Position is shifted down by one before indexing, so list position 1 maps to the
			// first activity.
			int actIndex = position - 1;
			List<GetActivityRes.Data> data = activityRes.getData();
			if (actIndex < data.size()) {
				GetActivityRes.Data row = data.get(actIndex);
				int actId = row.getId();
				// A negative id is reported as having no product list instead of opening one.
				if (actId < 0) {
					Toast.makeText(this, R.string.str_no_product_list, Toast.LENGTH_SHORT).show();
				} else {
					ProductListActivity.start(this, 3, row.getId(), row.getTitle());
				}
			}
		}
	}

/**
 * Row view for the adapter: inflates recommand_list_item into itself and keeps its pic ImageView
 * for update.
 */
public static class MyImageView extends FrameLayout
        implements ItemUpdater<GetActivityRes.Data>
{
private ImageLoader imageLoader = null;
private ImageView picture;

public MyImageView(Context context)
{
   	super(context);
   	
   	imageLoader = DHCApp.getImageLoader();
   	final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   	inflater.inflate(R.layout.recommand_list_item, this);
   	picture = (ImageView)findViewById(R.id.pic);
}
	@Override
	public void update(View target, int index, GetActivityRes.Data item)
	{
		// Each update loads the item's big picture URL into the same ImageView through the app's
		// shared image loader.
		String pic = item.getPictureBigUrl();
		imageLoader.displayView(pic,  picture);
	}
}
}
