/*
 * Holds the child views of one address row so AddressListAdapter looks them up only when the row
 * is inflated; the adapter fills these fields and stores the holder as the row view's tag.
 */
package com.dalnofen.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder to show address information.
 */
final class AddressViewHolder {
    final AddressListAdapter adapter;
    TextView itemTag;
    TextView receiver;
    TextView postNo;
    TextView address;
    TextView telephone;
    TextView mobile;
    public ImageView selectedImage;

    AddressViewHolder(AddressListAdapter adapter) {
        this.adapter = adapter;
        itemTag = null;
        receiver = null;
        postNo = null;
        address = null;
        telephone = null;
        mobile = null;
    }
}
