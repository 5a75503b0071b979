/*
 * Caches the title text, flow layout and image of one category row; every field starts null until
 * it is set.
 */
package com.dalnofen.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevan.common.widget.FlowLayout;

/**
 * This class defines the ViewHolder for category information.
 */
final class CategoryViewHolder {
    /** Title */
    TextView title = null;
    /** Flow Layout */
    FlowLayout flowLayout = null;
    ImageView image = null;
}
