/*
 * Lists the member's orders page by page. onResume starts the first request while no list has been
 * received. The load-more and refresh listeners built in onCreate use requestOrderList and
 * resetPaging. Each request sends the current pageId with tag 1. onResponse clears the adapter
 * when that page was 1, appends the new orders and then advances pageId. The loading flag keeps a
 * second request from starting until a reply arrives.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcMyOrderListReq;
import com.dalnofen.app.msg.DhcMyOrderListRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.listview.IconTextListView;

import java.util.List;

public class MyOrderListActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener
{
    private final String orderListUrl = "/mydhc/orderlist.jsp";
    private IconTextListView listView = null;
    private ProgressBar progressBar = null;
    private MyOrderListAdapter adapter = null;
    private DhcMyOrderListRes orderListRes = null;
    String orderNoLabel = null;
    String orderDateLabel = null;
    String orderAmtLabel = null;
    String expressNoLabel = null;
    String orderStatusLabel = null;
    /**
     * Next page to request, counting from 1. It advances only after a non-empty page arrives.
     */
    int pageId = 1;
    /**
     * True from sending a request until onResponse runs, whatever the reply holds.
     */
    private boolean loading = false;

    private LoginManager requester = null;

    final void requestOrderList()
    {
        DhcLoginRes loginInfo = LoginManager.getLoginResult();

        // Nothing is sent while a request is pending or when no login result exists.
        if (loading || loginInfo == null)
        {
            return;
        }
        loading = true;

        DhcMyOrderListReq reqObject = new DhcMyOrderListReq();

        reqObject.setCust_no(loginInfo.getCust_no());
        reqObject.setToken(loginInfo.getToken());
        reqObject.setPage_id(pageId);
        requester.sendRequest(reqObject, orderListUrl, 1, this);
    }

    /**
     * Makes the next request fetch page 1 again, which then replaces the list.
     */
    final void resetPaging()
    {
        pageId = 1;
    }

    /**
     * Opens the detail page of the given order.
     */
    final void showOrderDetail(DhcMyOrderListRes.Data item)
    {
        if (item == null)
        {
            return;
        }
        SerializableText orderParams = new SerializableText();

        orderParams.text = item.getOrder_no();
        ActivityDataHelper.startActivityWithData(this,
                OrderDetailActivity.class, orderParams);
    }

    @Override
    public final void onResponse(String result, int from, int ret)
    {
        // The refresh indicator, the flag and the progress bar are all reset before any check. A
        // failed or ignored reply therefore still allows the next request.
        listView.onRefreshComplete();
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (from != 1)
        {
            return;
        }
        DhcMyOrderListRes resultObject = JsonParser.fromJson(result,
                DhcMyOrderListRes.class);
        if (resultObject == null)
        {
            Toast.makeText(this, R.string.str_get_data_failed,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        List<DhcMyOrderListRes.Data> orders = resultObject.getData();

        // An empty page shows a toast and returns before pageId++. For example, after pages 1 and
        // 2 pageId is 3; if page 3 is empty, it stays 3, so the next load-more asks for page 3
        // again.
        if (resultObject.getData() == null || orders.size() == 0)
        {
            Toast.makeText(this, R.string.str_have_no_order,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        orderListRes = resultObject;
        if (orderListRes != null)
        {
            // Page 1 means a first load or a refresh, so the existing rows are replaced rather
            // than appended to.
            if (1 == pageId)
            {
                adapter.clear();
            }
            for (DhcMyOrderListRes.Data item : orderListRes.getData())
            {
                adapter.add(item);
            }
            adapter.notifyDataSetChanged();
        }
        // After page 1 arrives, pageId becomes 2, the page the next load-more will ask for.
        pageId++;
    }

    /**
     * The adapter was built with this activity as its click listener. The clicked view's tag must
     * hold the row position as an Integer.
     */
    public void onClick(View v)
    {
        Integer position = (Integer) v.getTag();
        DhcMyOrderListRes.Data item = adapter.getItem(position);

        // Starts payment for the tapped row, passing its order number and its amount converted to
        // a string.
        AlipayChoiceActivity.start(this, item.getOrder_no(),
                String.valueOf(item.getOrder_amt()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requester = new LoginManager(this);
        adapter = new MyOrderListAdapter(this, this);
        setContentView(R.layout.activity_myorderlist);
        orderNoLabel = getString(R.string.order_no);
        orderDateLabel = getString(R.string.order_date);
        orderAmtLabel = getString(R.string.order_amt);
        expressNoLabel = getString(R.string.express_no);
        orderStatusLabel = getString(R.string.order_status);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        listView = (IconTextListView) findViewById(R.id.list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView
                .setOnItemClickListener(new MyOrderListItemClickListener(this));
        listView.setOnLoadMoreListener(new MyOrderListLoadMoreListener(this));
        listView.setOnRefreshListener(new MyOrderListRefreshListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
        // A request is made only while nothing has been received, so returning from a detail page
        // keeps the loaded list. An error or empty reply leaves orderListRes null, so the next
        // resume tries again.
        if (orderListRes == null)
        {
            progressBar.setVisibility(View.VISIBLE);
            requestOrderList();
        }
    }
}
