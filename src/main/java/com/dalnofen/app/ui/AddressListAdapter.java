/*
 * Feeds the address list of AddressListActivity to a list view, reading activity.addresses live on
 * every call so the rows match that shared list once notifyDataSetChanged is called. getView
 * inflates a row once, caches its child views in an AddressViewHolder stored as the view's tag,
 * and on reuse only rebinds the text. The row's check image shows only for the address whose
 * default flag is "1", and AddressListItemClickListener switches that flag between addresses.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcAddressListRes;

/**
 * Adapter for address list activity.
 */
final class AddressListAdapter extends BaseAdapter {
    private Context context;
    final AddressListActivity activity;
    
    public AddressListAdapter(AddressListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Counts straight from the activity's list, so the list must not change size without a
        // following notifyDataSetChanged.
        return activity.addresses.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.addresses.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once.
        if (null == convertView) {
            holder = new AddressViewHolder(this);
            convertView = View.inflate(context, R.layout.address_info_item, null);
            holder.itemTag = (TextView)convertView.findViewById(R.id.item_tag);
            holder.receiver = (TextView)convertView.findViewById(R.id.receiver);
            holder.postNo = (TextView)convertView.findViewById(R.id.post_no);
            holder.address = (TextView)convertView.findViewById(R.id.receive_address);
            holder.telephone = (TextView)convertView.findViewById(R.id.fixed_telephone);
            holder.mobile = (TextView)convertView.findViewById(R.id.cell_phone_number);
            holder.selectedImage = (ImageView)convertView.findViewById(R.id.selected_image);
            convertView.setTag(holder);
        } else {
            // For a reused row, the holder stored when it was first inflated supplies the child
            // views.
            holder = (AddressViewHolder)convertView.getTag();
        }
        
        // The view id is reset to the current position, since a recycled row may still carry
        // another position.
        convertView.setId(position);
        DhcAddressListRes.Data address = (DhcAddressListRes.Data)getItem(position);
        
        // Builds the label as the address string followed by a one-based index, so position 0
        // gives the label plus "1:".
        StringBuffer sb = new StringBuffer().append(context.getString(R.string.address))
            .append(position + 1).append(":");
        holder.itemTag.setText(sb);
        holder.receiver.setText(address.getReceiver());
        holder.postNo.setText(address.getPost_no());
        holder.address.setText(address.getAddress());
        holder.telephone.setText(address.getTel());
        holder.mobile.setText(address.getMobile());
        // Only the exact value "1" shows the selected image; any other value hides it with GONE so
        // it takes no space.
        if(address.getDefault_yn().compareTo("1") == 0) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
