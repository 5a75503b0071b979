/*
 * Inflates the checkout gift row layout into itself and fills its text views from an order-detail
 * gift record. The constructor looks up the child views and the multiply string once. bindGift is
 * called directly or through the list updater callback, and writes the name, description, code and
 * a quantity string into those views while keeping the icon hidden.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcOrderDetailRes;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

public final class GiftItemView extends RelativeLayout implements
		ItemUpdater {

	ImageLoader imageLoader = null;
	private ImageView icon = null;
	private TextView prodName = null;	
	private TextView price = null;
	private TextView prodNumber = null;
	private TextView count = null;
	private String multiplySign = null;

	public GiftItemView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children to this view, so the
		// findViewById calls below resolve against them.
		layoutInflater.inflate(R.layout.gifts_list_item_of_checkout, this);
		
		imageLoader = DHCApp.getImageLoader();
		multiplySign = context.getString(R.string.multiply);
		icon = (ImageView) findViewById(R.id.icon);
		prodName = (TextView) findViewById(R.id.prodName);
		price = (TextView) findViewById(R.id.price);
		prodNumber = (TextView) findViewById(R.id.prodNumber);
		count = (TextView) findViewById(R.id.count);
	}

	public void bindGift(DhcOrderDetailRes.GiftInfo gift) {
		icon.setVisibility(View.GONE);
		prodName.setText(gift.getGoods_name());
		price.setText(gift.getDescription());
		prodNumber.setText(gift.getGoods_code());
		
		// Prefixes the quantity with the multiply string, so a quantity of 3 gives that string
		// followed by 3.
		StringBuffer countText = new StringBuffer()
				.append(multiplySign).append(gift.getGoods_qty());
		count.setText(countText);
	}

	@Override
	public void update(View view, int position, Object data) {
		// The cast throws ClassCastException if the list passes anything other than a gift record.
		bindGift((DhcOrderDetailRes.GiftInfo) data);
	}
}
