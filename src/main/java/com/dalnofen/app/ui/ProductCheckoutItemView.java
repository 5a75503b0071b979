/*
 * Shows one product row on the checkout page. The constructor inflates the row layout into this
 * view and caches its child views and the currency and multiply strings. bind then fills those
 * views from a ProductInfoRes. The image loader comes from the caller, so many rows can share one.
 * update meets the ItemUpdater contract by casting the list item and passing it to bind.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcCheckoutRes;
import com.fenbevan.common.image.SimpleImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

public final class ProductCheckoutItemView extends RelativeLayout implements ItemUpdater {

	SimpleImageLoader imageLoader = null;

	/** 图标 */
	private ImageView iconView = null;

	/** 产品名称 */
	private TextView nameText = null;

	/** 价格 */
	private TextView priceText = null;

	/** 商品编号 */
	private TextView numberText = null;

	/** 购买数量 */
	private TextView countText = null;

	/** 人民币前缀 */
	private String rmbSymbol = null;

	/** 乘法符号 */
	private String multiplySymbol = null;

	public ProductCheckoutItemView(Context context, SimpleImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.product_list_item_of_checkout, this);

		rmbSymbol = context.getString(R.string.rmb_symbol);
		multiplySymbol = context.getString(R.string.multiply);
		iconView = (ImageView) findViewById(R.id.icon);
		nameText = (TextView) findViewById(R.id.prodName);
		priceText = (TextView) findViewById(R.id.price);
		numberText = (TextView) findViewById(R.id.prodNumber);
		countText = (TextView) findViewById(R.id.count);
	}

	public final void bind(DhcCheckoutRes.ProductInfoRes item) {

		String iconUrl = item.getImg_url();
		// A null image URL skips loading and leaves the icon as it was, including any image from a
		// previous item.
		if (null != iconUrl) {
			imageLoader.displayView(iconUrl, iconView);
		}

		// 产品名称
		nameText.setText(item.getGoods_name());

		// 价格
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(rmbSymbol);
		// The price is cast to int, so the fraction is dropped: 59.9 shows as the currency symbol
		// followed by 59.
		strBuffer.append((int) item.getGoods_price());
		priceText.setText(strBuffer);

		// 商品编号
		numberText.setText(item.getGoods_code());

		// 购买数量
		strBuffer.delete(0, strBuffer.length());
		strBuffer.append(multiplySymbol).append(item.getGoods_qty());
		countText.setText(strBuffer);
	}

	/**
	 * @see com.fenbevan.common.listview.ItemUpdater#update(android.view.View, int, java.lang.Object)
	 */
	@Override
	public final void update(View view, int itemIndex, Object object) {
		// The object must be a DhcCheckoutRes.ProductInfoRes, or the cast throws
		// ClassCastException.
		bind((DhcCheckoutRes.ProductInfoRes) object);
	}

}
