/*
 * Displays one shop's details, taken from the launch data, in the title bar and text fields, and
 * loads its map image. It also attaches a layout listener that adjusts the scroll area when the
 * keyboard changes the layout.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.ShopListRes;
import com.fenbevan.common.ActivityDataHelper;

public class ShopDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);

		// Launch data must be a non-null ShopListRes.Data, or the getName call below fails.
		ShopListRes.Data shop = (ShopListRes.Data) ActivityDataHelper.getLaunchData(this);

		TopControl topControl = (TopControl) findViewById(R.id.topControl);
		topControl.setTitle(shop.getName());

		TextView tv = (TextView) findViewById(R.id.shop_name);
		tv.setText(shop.getName());

		tv = (TextView) findViewById(R.id.address);
		tv.setText(shop.getAddress());

		tv = (TextView) findViewById(R.id.contact);
		tv.setText(shop.getContact());

		tv = (TextView) findViewById(R.id.hours);
		tv.setText(shop.getHours());

		DHCApp.getImageLoader().displayView(shop.getMapPicUrl(),
				(ImageView) findViewById(R.id.map));

		final View scrollView = findViewById(R.id.scrollView);
		final View propLayout = findViewById(R.id.propLayout);
		// Runs on every global layout pass of propLayout for the life of the activity.
		propLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardPaddingListener(this, propLayout, scrollView));
	}
}
