/*
 * Renders one ordered product as a row, reusing the checkout gift row layout with its icon hidden.
 * The constructor inflates the layout and caches the currency and multiply strings. bindProduct is
 * called directly or through the list updater callback, and writes the name, the whole-number
 * price, the code and the quantity.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcOrderDetailRes;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

public final class ProductItemView extends RelativeLayout implements
		ItemUpdater {

	ImageLoader imageLoader = null;
	private TextView prodName = null;
	private TextView price = null;
	private TextView prodNumber = null;
	private TextView count = null;
	private String rmbSymbol = null;
	private String multiplySign = null;

	public ProductItemView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.gifts_list_item_of_checkout, this);

		imageLoader = DHCApp.getImageLoader();
		rmbSymbol = context.getString(R.string.rmb_symbol);
		multiplySign = context.getString(R.string.multiply);
		// The icon is hidden once here because bindProduct never touches it.
		findViewById(R.id.icon).setVisibility(View.GONE);
		prodName = (TextView) findViewById(R.id.prodName);
		price = (TextView) findViewById(R.id.price);
		prodNumber = (TextView) findViewById(R.id.prodNumber);
		count = (TextView) findViewById(R.id.count);
	}

	public void bindProduct(DhcOrderDetailRes.ProductInfoRes detail) {
		prodName.setText(detail.getGoods_name());
		StringBuffer text = new StringBuffer();
		text.append(rmbSymbol);
		// The cast drops the fraction, so a price of 19.9 is shown as 19 after the currency
		// string.
		text.append((int)detail.getGoods_price());
		price.setText(text);
		prodNumber.setText(detail.getGoods_code());
		// The buffer is emptied so the count text starts fresh; a quantity of 2 gives the multiply
		// string followed by 2.
		text.delete(0, text.length());
		text.append(multiplySign).append(detail.getGoods_qty());
		count.setText(text);
	}

	@Override
	public void update(View view, int position, Object data) {
		DhcOrderDetailRes.ProductInfoRes detail = (DhcOrderDetailRes.ProductInfoRes) data;
		bindProduct(detail);
	}
}
