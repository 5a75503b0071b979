/*
 * Shows one discount line of an order detail. The constructor inflates discount_list_item into
 * this view and caches its two text fields and the amount format. bind fills them from a
 * DiscountInfo, and update lets a list hand each item to bind.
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

public final class DiscountItemView extends RelativeLayout implements ItemUpdater {

	ImageLoader imageLoader = null;

	/** 活动名称. */
	private TextView nameText = null;

	/** 优惠额度描述. */
	private TextView amountText = null;

	/** 优惠金额格式. */
	private String amountFormat = null;

	public DiscountItemView(Context context) {
		super(context);

		imageLoader = DHCApp.getImageLoader();

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.discount_list_item,
				this);

		// The format is read once per view, and bind supplies it with the amount as an int.
		amountFormat = context.getString(R.string.minus_rmb_symbol_and_price);

		nameText = (TextView) findViewById(R.id.text_dc_name);
		amountText = (TextView) findViewById(R.id.text_dc_amt);
	}

	/**
	 * The amount is cast to int before formatting, so the fraction is dropped toward zero; for
	 * example, 12.9 shows as 12.
	 */
	public final void bind(DhcOrderDetailRes.DiscountInfo item) {

		// 名称
		StringBuffer strBuffer = new StringBuffer();
		// A full-width colon is placed after the activity name.
		strBuffer.append(item.getDc_name()).append("：");
		nameText.setText(strBuffer);

		// 优惠金额
		String text = String.format(amountFormat, (int) item.getDc_amt());
		amountText.setText(text);
	}

	/**
	 * @see com.fenbevan.common.listview.ItemUpdater#update(android.view.View, int, java.lang.Object)
	 */
	@Override
	public final void update(View view, int itemIndex, Object object) {
		// The object must be a DhcOrderDetailRes.DiscountInfo, or the cast throws
		// ClassCastException.
		bind((DhcOrderDetailRes.DiscountInfo) object);
	}

}
