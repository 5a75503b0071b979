/*
 * Lets the user pick a coupon from the coupon list of a checkout result passed in as launch data,
 * and returns the pick to the calling activity on back. onCreate copies the coupons into
 * couponList and wires the list view to an adapter and listener objects that each take this
 * activity. onResume shows either the list or the no-coupons text, and onBackPressed returns
 * selectedCoupon as the result.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcCheckoutRes;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.listview.IconTextListView;

import java.util.ArrayList;
import java.util.List;

public class PrivateCouponsSelectActivity extends BaseActivity {

    // selected coupon, handed back to the caller on back
    DhcCheckoutRes.CouponsInfo selectedCoupon;
    
    PrivateCouponsAdapter couponAdapter;
    
    /**
     * Filled only in onCreate within this class; onResume uses its size to choose between the list
     * and the empty text.
     */
    List<DhcCheckoutRes.CouponsInfo> couponList = new ArrayList<DhcCheckoutRes.CouponsInfo>();

    private TopControl topControl;
    
    private TextView emptyText;

    IconTextListView listView;

    @Override
    public void onBackPressed() {
        // The result reuses the launching intent, so its existing extras go back along with the
        // coupon under the key couponsInfo; selectedCoupon is stored as it is, null included, and
        // the result code is RESULT_OK either way.
        Intent intent = getIntent();
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("couponsInfo", selectedCoupon);
        intent.putExtras(bundle);
        
        setResult(RESULT_OK, intent);
        // setResult has to come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privatecouponselectlist);

        // coupons from the checkout result
        DhcCheckoutRes res = (DhcCheckoutRes) ActivityDataHelper.getLaunchData(this);
        // Without launch data or a coupon list, the list stays empty and the empty hint shows.
        if (res != null && res.getData() != null && res.getData().getCouponslist() != null) {
            couponList.addAll(res.getData().getCouponslist());
        }

        // init view
        topControl = (TopControl) findViewById(R.id.topControl);
        topControl.setClickListener(new PrivateCouponsBackListener(this));
        
        emptyText = (TextView) findViewById(R.id.txt_have_no_coupons);
        
        // list view
        listView = (IconTextListView) findViewById(R.id.address_List);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(new PrivateCouponsRefreshListener(this));
        listView.setOnLoadMoreListener(new PrivateCouponsLoadMoreListener(this));
        listView.setOnItemClickListener(new PrivateCouponsItemClickListener(this));
        
        // adapter
        couponAdapter = new PrivateCouponsAdapter(this, this);
        listView.setAdapter(couponAdapter);
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        // show hint when there is no coupons here
        if(couponList.size() == 0 && listView != null && emptyText != null){
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }
}
