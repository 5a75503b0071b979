/*
 * Makes the tapped address the single default. The tapped address gets flag "1" and becomes
 * activity.selectedAddress, every other address gets "0", and then the adapter is redrawn so only
 * that row shows its check image.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.DhcAddressListRes;

import java.util.List;

/**
 * OnItemClickListener
 */
final class AddressListItemClickListener implements
    AdapterView.OnItemClickListener {
    final AddressListActivity activity;     

    AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
        List<DhcAddressListRes.Data> addresses = activity.addresses;
        // The list position is reduced by one before indexing, so row 1 maps to addresses index 0.
        DhcAddressListRes.Data selected = addresses.get(position - 1);
        if (null != selected) {
            for (DhcAddressListRes.Data address : addresses) {
                // Addresses are matched by receiver_seq, so every address sharing the tapped one's
                // value is flagged, and the last of them becomes selectedAddress.
                if (address.getReceiver_seq().compareTo(selected.getReceiver_seq()) == 0) {
                    address.setDefault_yn("1");
                    activity.selectedAddress = address;
                } else {
                    address.setDefault_yn("0");
                }
            }
            activity.addressAdapter.notifyDataSetChanged();
        }
    }
}
