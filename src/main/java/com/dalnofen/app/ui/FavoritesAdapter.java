/*
 * Feeds the favorites list directly from the activity's products list, so the count and items
 * always match that list as it currently stands. getView reuses row views through a
 * ProductListItemHolder kept in each view's tag, then fills the image, name, summary, end date and
 * prices from a GetProductListRes.Data. The discounted price, rate and arrow appear only for a
 * real discount. The activity's editMode decides whether each row shows the detail arrow or the
 * uncollect button, so toggling it and refreshing redraws every row.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetProductListRes;
import com.fenbevan.common.image.ImageLoader;

final class FavoritesAdapter extends BaseAdapter {

	final FavoritesActivity activity;

	private Context context;

	ImageLoader imageLoader = null;

	/** 结束时间之前的提示文本 */
	private String stopDateText = null;

	/** 人民币前缀 */
	private String rmbSymbol = null;

	public FavoritesAdapter(FavoritesActivity activity, Context context) {
		this.activity = activity;
		this.context = context;

		imageLoader = DHCApp.getImageLoader();
	}

	@Override
	public final int getCount() {
		return activity.products.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when earlier items are removed.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup group) {

		ProductListItemHolder holder = null;
		// Both strings are read again on every getView call, not once in the constructor.
		stopDateText = context.getString(R.string.stop_date);
		rmbSymbol = context.getString(R.string.rmb_symbol);

		// Only a new row inflates the layout and looks up its children. A recycled row gets back
		// the holder stored in its tag.
		if (null == view) {
			holder = new ProductListItemHolder(this);
			view = View.inflate(context, R.layout.product_list_item, null);
			holder.rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
			holder.orderText = (TextView) view.findViewById(R.id.orderText);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.prodName = (TextView) view.findViewById(R.id.prodName);
			holder.prodSummary = (TextView) view.findViewById(R.id.prodSummary);
			holder.endDate = (TextView) view.findViewById(R.id.endDate);
			holder.marketPrice = (TextView) view.findViewById(R.id.marketPrice);
			holder.prefPrice = (TextView) view.findViewById(R.id.prefPrice);
			holder.discount = (TextView) view.findViewById(R.id.discount);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);
			holder.uncollectBtn = (ImageView) view.findViewById(R.id.uncollect_btn);

			view.setTag(holder);
		}
		else {
			holder = (ProductListItemHolder) view.getTag();
		}

		// The row view's id is set to its position in the list.
		view.setId(position);
		GetProductListRes.Data item = (GetProductListRes.Data) getItem(position);

		// 不显示序号
		holder.orderText.setVisibility(View.GONE);

		String iconUrl = item.getProductSmallUrl();
		// A null URL skips loading and leaves whatever image the row already shows.
		if (null != iconUrl) {
			imageLoader.displayView(iconUrl, holder.icon);
		}

		holder.prodName.setText(item.getProductName());

		holder.prodSummary.setText(item.getProductSummary());

		String endDate = item.getActivitiesEndDate();
		// The date line is shown with the stopDateText prefix when a date exists, and hidden
		// otherwise.
		if (null != endDate) {
			holder.endDate.setText(stopDateText + endDate);
			holder.endDate.setVisibility(View.VISIBLE);
		}
		else {
			holder.endDate.setVisibility(View.GONE);
		}

		String marketPrice = item.getMarketPriceStr();
		String discountPrice = item.getDiscountPriceStr();

		holder.marketPrice.setText(rmbSymbol + marketPrice);

		String promotionRate = item.getDiscountRate();
		// Discount styling needs a non-empty rate, a non-null discount price, and a discount price
		// different from the market price. For example, market 99 with discount 99 takes the plain
		// branch.
		if (!TextUtils.isEmpty(promotionRate) && (null != discountPrice) && !discountPrice.equals(marketPrice)) {
			holder.marketPrice.setTextColor(activity.getResources().getColor(R.color.lightgray));
			discountPrice = item.getDiscountPriceStr();
			holder.prefPrice.setText(rmbSymbol + discountPrice);
			holder.prefPrice.setVisibility(View.VISIBLE);

			holder.rightArrow.setVisibility(View.VISIBLE);
			holder.discount.setText(promotionRate);
			holder.discount.setVisibility(View.VISIBLE);
		}
		else {
			// Each branch sets colour and visibility explicitly, so a recycled row never keeps the
			// other branch's look.
			holder.marketPrice.setTextColor(activity.getResources().getColor(R.color.black));
			holder.prefPrice.setVisibility(View.GONE);
			holder.rightArrow.setVisibility(View.GONE);
			holder.discount.setVisibility(View.GONE);
		}

		// Edit mode swaps the detail arrow for the uncollect button, and normal mode does the
		// reverse.
		if (activity.editMode) {
			holder.arrow.setVisibility(View.GONE);
			holder.uncollectBtn.setVisibility(View.VISIBLE);
		}
		else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.uncollectBtn.setVisibility(View.GONE);
		}

		return view;
	}

}
