/*
 * Lists the single-item coupons from a checkout result passed as launch data, marking each row
 * checked or unchecked by its use flag. It hands the list back to the caller when the user goes
 * back. A missing or empty list shows the no-preferential view instead of the list.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcCheckoutRes;
import com.google.gson.Gson;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;

import java.util.List;

public class ProductPreferentialActivity extends BaseActivity implements ItemUpdater {
	IconTextListView listView = null;
	ProgressBar progressBar = null;
	ListDataAdapter<DhcCheckoutRes.SingleCoupons> adapter = null;
	List<DhcCheckoutRes.SingleCoupons> coupons = null;

	/**
	 * Returns the coupon list to the caller with RESULT_OK on the launching intent, wrapped in
	 * CouponsHolder, turned into JSON and stored under prefList. A null list goes into the holder
	 * as it is.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		CouponsHolder holder = new CouponsHolder();
		holder.coupons = coupons;
		bundle.putSerializable("prefList", new Gson().toJson(holder));
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_preferential);
		DhcCheckoutRes res = (DhcCheckoutRes) ActivityDataHelper.getLaunchData(this);
		if (null != res) {
			DhcCheckoutRes.Data data = res.getData();
			if (null != data) {
				coupons = data.getSingleCouponslist();
			}
		}
		progressBar = (ProgressBar) findViewById(R.id.progress);
		listView = (IconTextListView) findViewById(R.id.listView);

		if (null != coupons && coupons.size() > 0) {
			findViewById(R.id.noPreferential).setVisibility(View.GONE);
			adapter = ListAdapterFactory.createWithLayoutId(this, R.layout.product_preferential_item, coupons, this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ProductPreferentialItemClickListener(this));
		} else {
			findViewById(R.id.noPreferential).setVisibility(View.VISIBLE);
		}

		((TopControl) findViewById(R.id.topControl)).setClickListener(new ProductPreferentialBackListener(this));
	}

	/**
	 * Fills one coupon row and stores the coupon as the view's tag, so code that holds only the
	 * row view can reach its coupon.
	 */
	@Override
	public void update(View view, int position, Object data) {
		DhcCheckoutRes.SingleCoupons coupons = (DhcCheckoutRes.SingleCoupons) data;
		ImageView img = (ImageView) view.findViewById(R.id.img);
		if (coupons.isUse()) {
			img.setImageResource(R.drawable.blue_checked);
		} else {
			img.setImageResource(R.drawable.blue_unchecked);
		}

		TextView textView = (TextView) view.findViewById(R.id.txt);
		textView.setText(coupons.getCoupons_name());

		textView = (TextView) view.findViewById(R.id.pid);
		textView.setText(coupons.getCoupons_id());

		view.setTag(coupons);
	}
}
