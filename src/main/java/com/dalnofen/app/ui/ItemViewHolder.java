/*
 * Caches the image, name, price, product number, quantity and remove-button views of one list row.
 */
package com.dalnofen.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a list item.
 */
final class ItemViewHolder {
    public ImageView removeButton;
    ImageView imageView = null;
    TextView nameView = null;
    TextView priceView = null;
    TextView productNumberView = null;
    TextView quantityView = null;
}
