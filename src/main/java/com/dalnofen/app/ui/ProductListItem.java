/*
 * Draws one row of a product list. The constructor inflates the row layout into the view itself
 * and keeps its child views and two label strings. update then fills them from one product: row
 * number, icon, name, summary, end date and prices.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetProductListRes;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

public class ProductListItem extends RelativeLayout implements ItemUpdater<GetProductListRes.Data> {
	ImageLoader imageLoader = null;
	private TextView orderText = null;
	private ImageView icon = null;
	private TextView prodName = null;
	private TextView prodSummary = null;
	private TextView endDate = null;
	private TextView marketPrice = null;
	private TextView prefPrice = null;
	private TextView discount = null;
	private ImageView rightArrow = null;
	private String stopDateLabel = null;
	private String rmbSymbol = null;
	public ProductListItem(Context context) {
		super(context);
		
		LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(R.layout.product_list_item, this);
		
		imageLoader = DHCApp.getImageLoader();

		stopDateLabel = context.getString(R.string.stop_date);
		rmbSymbol = context.getString(R.string.rmb_symbol);
		rightArrow = (ImageView) findViewById(R.id.rightArrow);
		orderText = (TextView) findViewById(R.id.orderText);
		icon = (ImageView) findViewById(R.id.icon);
		prodName = (TextView) findViewById(R.id.prodName);
		prodSummary = (TextView) findViewById(R.id.prodSummary);
		endDate = (TextView) findViewById(R.id.endDate);
		marketPrice = (TextView) findViewById(R.id.marketPrice);
		prefPrice = (TextView) findViewById(R.id.prefPrice);
		discount = (TextView) findViewById(R.id.discount);

	}

	@Override
	public void update(View view, int position, GetProductListRes.Data data) {
		
		// Row numbers count from 1, so position 0 shows 1.
		orderText.setText(Integer.toString(position + 1));
		Resources resources = view.getContext().getResources();

		String url = data.getProductSmallUrl();
		if (null != url) {
			icon.setVisibility(VISIBLE);
			// The old bitmap is cleared before loading, so a reused row does not show the previous
			// product's picture while the new one loads.
			icon.setImageBitmap(null);
			imageLoader.displayView(url, icon);
		} else {
			icon.setVisibility(INVISIBLE);
		}

		prodName.setText(data.getProductName());
		prodSummary.setText(data.getProductSummary());

		String date = data.getActivitiesEndDate();
		// A null or empty end date hides the line instead of showing the label alone.
		if (null == date || date.isEmpty()) {
			endDate.setVisibility(GONE);
		} else {
			endDate.setText(stopDateLabel + date);
			endDate.setVisibility(VISIBLE);
		}

		String formatMarketPrice = data.getMarketPriceStr();
		String formatDiscountPrice = data.getDiscountPriceStr();
		marketPrice.setText(rmbSymbol + formatMarketPrice);
		String discountRateStr = data.getDiscountRate();
		// Discount styling appears only when there is a non-empty rate and a discount price that
		// differs from the market price, such as 79 against 99. An equal price or a missing rate
		// shows just the market price in black. Both branches set every affected view, so a reused
		// row keeps nothing from its last product.
		if (discountRateStr != null && !discountRateStr.isEmpty() && formatDiscountPrice != null
				&& !formatDiscountPrice.equals(formatMarketPrice)) {
			marketPrice.setTextColor(resources.getColor(R.color.lightgray));
			prefPrice.setText(rmbSymbol + data.getDiscountPriceStr());
			prefPrice.setVisibility(VISIBLE);
			rightArrow.setVisibility(VISIBLE);

			discount.setText(discountRateStr);
			discount.setVisibility(VISIBLE);
		} else {
			marketPrice.setTextColor(resources.getColor(R.color.black));
			prefPrice.setVisibility(GONE);
			rightArrow.setVisibility(GONE);

			discount.setVisibility(GONE);
		}
	}
}
