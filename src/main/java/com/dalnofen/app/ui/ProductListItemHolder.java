/*
 * Holds a row's image and text views together with a FavoritesAdapter fixed at construction; the
 * view fields start null and are filled in by the caller.
 */
package com.dalnofen.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of one product_list_item row in the favourites list.
 */
final class ProductListItemHolder {
	final FavoritesAdapter adapter;
	ImageView rightArrow, icon, arrow, uncollectBtn;
	TextView orderText, prodName, prodSummary, endDate, marketPrice, prefPrice, discount;

	ProductListItemHolder(FavoritesAdapter adapter) {
		this.adapter = adapter;
	}
}
