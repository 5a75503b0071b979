/*
 * Shows a customer's point history as a five-column table whose header row and list rows share
 * computed column widths and a linked horizontal scroll. Pull-to-refresh and load-more both go
 * through requestPage, which sends a paged request with the stored login's customer number and
 * token and shows the progress bar. onResponse then either replaces the stored result (code 1) or
 * merges a further page into it (code 2). Each accepted response widens maxWidths to fit the new
 * rows, and update applies those widths to each row as it is bound, so header and rows line up.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcGetPointReq;
import com.dalnofen.app.msg.DhcGetPointRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ListMerger;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;
import com.fenbevan.common.listview.OnLoadMoreListener;
import com.fenbevan.common.listview.OnRefreshListener;

import java.util.List;

public class PointDetailActivity extends BaseActivity implements ResponseListener,
        OnLoadMoreListener, OnRefreshListener, ItemUpdater {

    /**
     * Its visibility doubles as the in-flight flag: requestPage sends nothing while it is shown,
     * and onResponse hides it.
     */
    private ProgressBar progressBar;
    private ListDataAdapter<DhcGetPointRes.Data> adapter = null;
    private IconTextListView listView = null;
    /**
     * Result of the latest first-page load; later pages are merged into its data list, which is
     * what the adapter shows after a load-more.
     */
    private DhcGetPointRes pointResult = null;
    /**
     * Next page to ask for on load-more: set to 2 after a first-page response and raised by one
     * after each further page.
     */
    private int pageId = 1;
    LinearLayout headerLayout;
    private TextView headerField1, headerField2, headerField3, headerField4, headerField5;
    
    /**
     * Current width in pixels of each of the five columns, in the order date, source, income,
     * expense, remark; reset to headerWidths on each first-page response before growing to fit the
     * rows.
     */
    private int[] maxWidths = new int[]{0,0,0,0,0};
    /**
     * Header title width plus 20 pixels per column, measured once in onCreate and used as the
     * starting point whenever maxWidths is reset.
     */
    private int[] headerWidths = new int[]{0,0,0,0,0};
    private LoginManager apiClient = null;

    /**
     * Type 1 asks for page 1 (refresh) and any other value asks for pageId; the type is also
     * passed to sendRequest, and onResponse matches the same codes 1 and 2 in its who argument.
     */
    private void requestPage(int type) {
        // A request is already pending, so only the pull-to-refresh spinner is ended and no second
        // request is sent.
        if (progressBar.getVisibility() == View.VISIBLE) {
            listView.onRefreshComplete();
            return;
        }
        
        DhcLoginRes login = LoginManager.getLoginResult();
        // Without a login result there is no customer number or token to send.
        if (null == login) {
            listView.onRefreshComplete();
            return;
        }

        int page = pageId;
        if (1 == type) {
            page = 1;
        }

        DhcGetPointReq req = new DhcGetPointReq();
        req.setPage_id(page);
        req.setCust_no(login.getCust_no());
        req.setToken(login.getToken());

        apiClient.sendRequest(req, "/mydhc/point.jsp", type, this);

        progressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Grows maxWidths to fit the given rows, measured with the header's paint, then pushes the
     * widths to the five header cells. A column changes only when a cell's text is wider than its
     * current value, and then becomes that text width plus 20: with a current width of 80, a
     * 70-pixel text leaves it at 80, while a 90-pixel text makes it 110.
     */
    private void updateColumnWidths( List<DhcGetPointRes.Data> data ){
    	TextPaint paint = headerField1.getPaint();
    	for (DhcGetPointRes.Data item: data ){
    		int width = (int)paint.measureText(item.getPoint_date());
    		if ( width>maxWidths[0] ){ maxWidths[0] = 20+width; }
    		width = (int)paint.measureText(item.getPoint_source());
    		if ( width>maxWidths[1] ){ maxWidths[1] = 20+width; }
    		width = (int)paint.measureText(item.getIn_come());
    		if ( width>maxWidths[2] ){ maxWidths[2] = 20+width; }
    		width = (int)paint.measureText(item.getExpense());
    		if ( width>maxWidths[3] ){ maxWidths[3] = 20+width; }
    		width = (int)paint.measureText(item.getRemark());
    		if ( width>maxWidths[4] ){ maxWidths[4] = 20+width; }
    	}

        // setLayoutParams is called for each header cell so the new widths take effect in layout.
        ViewGroup.LayoutParams params = headerField1.getLayoutParams();
        params.width = maxWidths[0];
        headerField1.setLayoutParams(params);
        params = headerField2.getLayoutParams();
        params.width = maxWidths[1];
        headerField2.setLayoutParams(params);
        params = headerField3.getLayoutParams();
        params.width = maxWidths[2];
        headerField3.setLayoutParams(params);
        params = headerField4.getLayoutParams();
        params.width = maxWidths[3];
        headerField4.setLayoutParams(params);
        params = headerField5.getLayoutParams();
        params.width = maxWidths[4];
        headerField5.setLayoutParams(params);
    }

    @Override
    public final void onLoadMore() {
        requestPage(2);
    }

    @Override
    public final void onResponse(String response, int who, int status) {
        // The spinner and the progress bar are both cleared before any early return, so a failed
        // or empty response still lets a new request go out.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (null == response) {
            // failed
            return;
        }

        DhcGetPointRes result = JsonParser.fromJson(response, DhcGetPointRes.class);
        if (null == result) {
            return;
        }

        List<DhcGetPointRes.Data> data = result.getData();
        // A missing data list is reported as no more data; the stored rows, widths and pageId stay
        // as they are.
        if (null == data) {
            Toast.makeText(this, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (who) {
         case 1:
             // First page: the next load-more asks for page 2, and widths start again from the
             // header widths so columns can shrink after a refresh.
             pageId = 2;
             pointResult = result;
             maxWidths[0] = headerWidths[0];
             maxWidths[1] = headerWidths[1];
             maxWidths[2] = headerWidths[2];
             maxWidths[3] = headerWidths[3];
             maxWidths[4] = headerWidths[4];
             updateColumnWidths( pointResult.getData() );
             adapter.setData(data);
             break;
         case 2:
             ++pageId;
             // The new page and the stored list go to ListMerger with the getSeq key; the adapter
             // is then given the stored list, and only the new rows are measured because stored
             // rows already fit.
             ListMerger.merge(data, pointResult.getData(), "getSeq");
             updateColumnWidths( data );
             adapter.setData(pointResult.getData());
             break;
         default:
             break;
        }
    }

    @Override
    public final void onRefresh() {
        requestPage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created before requestPage runs further down, which sends through it.
        apiClient = new LoginManager(this);

        setContentView(R.layout.activity_point_detail);
        
        progressBar = (ProgressBar) findViewById(R.id.progress);
        listView = (IconTextListView) findViewById(R.id.list);

        headerLayout = (LinearLayout) findViewById(R.id.head);
        headerLayout.setFocusable(true);
        headerLayout.setClickable(true);
        
        headerLayout.setOnTouchListener(new PointDetailTouchListener(this));
        
        headerField1 = (TextView) headerLayout.findViewById(R.id.field1);
        headerField2 = (TextView) headerLayout.findViewById(R.id.field2);
        headerField3 = (TextView) headerLayout.findViewById(R.id.field3);
        headerField4 = (TextView) headerLayout.findViewById(R.id.field4);
        headerField5 = (TextView) headerLayout.findViewById(R.id.field5);
        
        // init the column widths
        headerWidths[0] = (int)headerField1.getPaint().measureText(headerField1.getText().toString())+20;
        headerWidths[1] = (int)headerField2.getPaint().measureText(headerField2.getText().toString())+20;
        headerWidths[2] = (int)headerField3.getPaint().measureText(headerField3.getText().toString())+20;
        headerWidths[3] = (int)headerField4.getPaint().measureText(headerField4.getText().toString())+20;
        headerWidths[4] = (int)headerField5.getPaint().measureText(headerField5.getText().toString())+20;
        // maxWidths starts equal to the header widths, so an empty table still fits its header
        // titles.
        maxWidths[0] = headerWidths[0];
        maxWidths[1] = headerWidths[1];
        maxWidths[2] = headerWidths[2];
        maxWidths[3] = headerWidths[3];
        maxWidths[4] = headerWidths[4];

        List<DhcGetPointRes.Data> data = null;
        // pointResult is only set by a first-page response, so on a new instance the first page is
        // requested here and the widths are updated again when it arrives.
        if ( null!=pointResult){
            data = pointResult.getData();
            updateColumnWidths( data );
        }
        else {
        	requestPage(1);
        }
        // These assignments change the header cells' existing layout parameter objects in place
        // before the first layout pass.
        ViewGroup.LayoutParams params = headerField1.getLayoutParams();
        params.width = maxWidths[0];
        params = headerField2.getLayoutParams();
        params.width = maxWidths[1];
        params = headerField3.getLayoutParams();
        params.width = maxWidths[2];
        params = headerField4.getLayoutParams();
        params.width = maxWidths[3];
        params = headerField5.getLayoutParams();
        params.width = maxWidths[4];

        // The adapter starts with pointResult's rows when there is one, otherwise with null until
        // the first response supplies rows; this activity is the binder for each row through
        // update.
        adapter = ListAdapterFactory.createWithLayoutId(this, R.layout.point_detail_list_item,
                data, this);

        listView.setAdapter(adapter);
        listView.setOnTouchListener(new PointDetailTouchListener(this));
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }

    @Override
    public void update(View view, int position, Object item) {

    	// Binds one row: links its horizontal scroller to the header's, fills the five cells and
    	// gives each the matching maxWidths entry.
    	boolean needRefreshLayout = false;
    	DhcGetPointRes.Data data = (DhcGetPointRes.Data) item;
    	
        // The row and the header each contain a view with the id horizontalScrollView1; the tag
        // marks a row scroller that already has a listener registered on the header's scroller.
        HScrollView scrollView = (HScrollView) view.findViewById(R.id.horizontalScrollView1);
        HScrollView hdrScrollView = (HScrollView) headerLayout.findViewById(R.id.horizontalScrollView1);
        // A recycled row already follows the header; only a row view bound the first time is added.
        if (scrollView.getTag() == null) {
            scrollView.setTag(hdrScrollView);
            hdrScrollView.addScrollListener(new PointDetailScrollListener(this, scrollView));
        }

        TextView field = (TextView)view.findViewById(R.id.date);
        field.setText(data.getPoint_date());
        ViewGroup.LayoutParams params = field.getLayoutParams();
        // Widths are written only when they differ, so rows bound after maxWidths has settled do
        // not flag a relayout.
        if ( params.width!=maxWidths[0] ){
            params.width = maxWidths[0];
            needRefreshLayout = true;
        }
        
        field = (TextView)view.findViewById(R.id.soruce);
        field.setText(data.getPoint_source());
        params = field.getLayoutParams();
        if ( params.width!=maxWidths[1] ){
            params.width = maxWidths[1];
            needRefreshLayout = true;
        }
        
        field = (TextView)view.findViewById(R.id.income);
        field.setText(data.getIn_come());
        params = field.getLayoutParams();
        if ( params.width!=maxWidths[2] ){
            params.width = maxWidths[2];
            needRefreshLayout = true;
        }
        
        field = (TextView) view.findViewById(R.id.expense);
        field.setText(data.getExpense());
        params = field.getLayoutParams();
        if ( params.width!=maxWidths[3] ){
            params.width = maxWidths[3];
            needRefreshLayout = true;
        }
        
        field = (TextView) view.findViewById(R.id.remark);
        field.setText(data.getRemark());
        params = field.getLayoutParams();
        if ( params.width!=maxWidths[4] ){
            params.width = maxWidths[4];
            needRefreshLayout = true;
        }
        
        // setLayoutParams on the last cell requests a new layout of the row, and runs only when at
        // least one column width was changed above.
        if ( needRefreshLayout ){
            field.setLayoutParams(params);	
        }
    }
}
