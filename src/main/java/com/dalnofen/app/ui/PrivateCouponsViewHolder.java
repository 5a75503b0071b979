/*
 * Caches a coupon row's name and id text views and its selected-mark image, tied to the owning
 * adapter.
 */
package com.dalnofen.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class PrivateCouponsViewHolder {

	final PrivateCouponsAdapter adapter;
	TextView nameText, idText;
	public ImageView selectedImage;

	PrivateCouponsViewHolder(PrivateCouponsAdapter adapter) {
		this.adapter = adapter;
		nameText = null;
		idText = null;
	}
}
