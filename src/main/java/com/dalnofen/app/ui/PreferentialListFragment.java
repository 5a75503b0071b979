/*
 * Loads and shows one page-by-page coupon list, either used or not-yet-used as chosen by the
 * LIST_TYPE argument. onCreateView builds the list and starts a refresh. Refresh and load-more
 * both go through requestPage, which sends the login's token and customer number with the used
 * flag and pageId. onResponse replaces or extends pageResult and hands its list to the adapter,
 * and update fills each row from one coupon using format strings read in onCreateView.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcPreferentialListReq;
import com.dalnofen.app.msg.DhcPreferentialListRes;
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

public class PreferentialListFragment extends Fragment implements ResponseListener,
        OnLoadMoreListener, OnRefreshListener, ItemUpdater {

    /**
     * Argument key read in onCreate; LIST_TYPE_USED selects the used list, and any other value
     * leaves the not-used list.
     */
    static final String LIST_TYPE = "LIST_TYPE";
    static final int LIST_TYPE_NOT_USED = 0;
    static final int LIST_TYPE_USED = 1;

    private boolean usedOnly = false;
    /**
     * Page sent with the next request: reset to 1 by onRefresh, set to 2 after a first-page
     * response, then raised by one after each merged page.
     */
    private int pageId = 1;
    private ListDataAdapter<DhcPreferentialListRes.Data> adapter = null;
    private IconTextListView listView = null;
    private ProgressBar progressBar = null;
    /**
     * Accumulated result whose data list holds every page merged so far and is the list shown.
     */
    private DhcPreferentialListRes pageResult = null;
    private String couponNoFormat = null;
    private String expireFormat = null;
    private String orderIdFormat = null;
    private String conditionFormat = null;

    private LoginManager apiClient = null;

    /**
     * Set when a request goes out and cleared at the start of onResponse, so only one request is
     * pending at a time.
     */
    private boolean loading = false; // loading data from server

    private View hintView = null;

    private void requestPage(int type) {

        // The login check comes first because getLoginResult is used below without a null check.
        if (loading || !LoginManager.isLoggedIn()) {
            return;
        }

        DhcLoginRes login = LoginManager.getLoginResult();

        DhcPreferentialListReq req = new DhcPreferentialListReq();
        req.setToken(login.getToken());
        req.setCust_no(login.getCust_no());
        req.setIs_used(usedOnly);
        req.setPage_id(pageId);

        apiClient.sendRequest(req, "/mydhc/coupons.jsp", type, this);
        loading = true;

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadMore() {
        requestPage(2);
    }

    @Override
    public final void onResponse(String response, int who, int status) {
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        // Cleared before the null-response return so a failed request does not block later ones.
        loading = false;

        if (null == response) {
            // failed
            return;
        }

        // The fragment may have been detached while the request was pending; with no activity
        // there is nowhere to show a toast.
        FragmentActivity activity = getActivity();

        if (null == activity) {
            return;
        }

        DhcPreferentialListRes result = JsonParser.fromJson(response,
                DhcPreferentialListRes.class);
        if (null == result) {
            Toast.makeText(activity, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        List<DhcPreferentialListRes.Data> data = result.getData();
        // An empty page is reported as no more data and leaves pageId and the shown list
        // unchanged.
        if (null == data || data.size() <= 0) {
            Toast.makeText(activity, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
            return;
        }

        // who carries the type given to requestPage: 1 is a refresh, so the new page replaces
        // everything and the next load-more asks for page 2.
        if (1 == who) {
            pageResult = result;
            pageId = 2;
        }
        else if (null != pageResult) {
            ++pageId;
            data = pageResult.getData();
            ListMerger.merge(result.getData(), data, "getCoupons_id");
        }
        else {
            pageResult = result;
        }

        // The hint is shown only when the list about to be displayed is empty.
        if (data.size() <= 0) {
            hintView.setVisibility(View.VISIBLE);
        }
        else {
            hintView.setVisibility(View.GONE);
        }

        adapter.setData(data);
    }

    @Override
    public final void onRefresh() {
        // A refresh always restarts from page 1, even after several load-more calls.
        pageId = 1;
        requestPage(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new LoginManager(getActivity());

        int type = getArguments().getInt(LIST_TYPE);
        if (LIST_TYPE_USED == type) {
            usedOnly = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_preferential_list, container, false);
        listView = (IconTextListView) rootView.findViewById(R.id.list);
        couponNoFormat = getString(R.string.str_pref_no);
        expireFormat = getString(R.string.str_expire);
        orderIdFormat = getString(R.string.order_id);
        conditionFormat = getString(R.string.str_condition);

        hintView = rootView.findViewById(R.id.hint);
        hintView.setVisibility(View.VISIBLE);

        adapter = ListAdapterFactory.createWithDefaultLayout(getActivity(), this);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        // Starts the first load once the list and progress bar have been found, since requestPage
        // and onResponse use both.
        onRefresh();

        return rootView;
    }

    @Override
    public void update(View view, int position, Object item) {

        DhcPreferentialListRes.Data data = (DhcPreferentialListRes.Data) item;

        // A row view may carry a PreferentialViewHolder in its tag; without one, a new holder is
        // built and its four text views are looked up.
        PreferentialViewHolder holder = (PreferentialViewHolder) view.getTag();
        if (null == holder) {

            holder = new PreferentialViewHolder(this);
            holder.titleText = (TextView) view.findViewById(R.id.name);
            holder.conditionText = (TextView) view.findViewById(R.id.condition);
            holder.numberText = (TextView) view.findViewById(R.id.number);
            holder.dateText = (TextView) view.findViewById(R.id.date);
        }

        holder.titleText.setText(data.getCoupons_name());
        // conditionFormat takes two arguments, the coupon condition and then the amount.
        holder.conditionText.setText(String.format(conditionFormat, data.getCoupons_con(),
                data.getCoupons_amt()));
        holder.numberText.setText(String.format(couponNoFormat, data.getCoupons_id()));

        String dateString;

        // Used coupons show the getCoupons_own value through orderIdFormat in the date line
        // instead of an expiry date.
        if (usedOnly) {

            holder.dateText.setText(String.format(orderIdFormat, data.getCoupons_own()));
            return;
        }

        dateString = data.getCoupons_end();
        // The end date is rebuilt from its first eight characters as groups of four, two and two
        // joined by hyphens, so a non-empty value needs at least eight characters; an empty or
        // null value prints as an empty string.
        if (!TextUtils.isEmpty(dateString)) {
            StringBuilder sb = new StringBuilder(12);
            sb.append(dateString.substring(0, 4)).append('-');
            sb.append(dateString.substring(4, 6)).append('-');
            sb.append(dateString.substring(6, 8));
            dateString = sb.toString();
        }
        else {
            dateString = "";
        }

        holder.dateText.setText(String.format(expireFormat, dateString));
    }
}
