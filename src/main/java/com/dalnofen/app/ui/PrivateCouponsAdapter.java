/*
 * Lists the owning activity's coupons, reading the count and items directly from its couponList so
 * that changes there appear after notifyDataSetChanged. Each row shows a coupon's name and id,
 * plus a check image that is visible only while that coupon is marked used.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcCheckoutRes;

final class PrivateCouponsAdapter extends BaseAdapter {

	final PrivateCouponsSelectActivity activity;
	private Context context;

	public PrivateCouponsAdapter(PrivateCouponsSelectActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// couponList must be non-null before the list asks for a count.
		return activity.couponList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateCouponsViewHolder holder;
		if (convertView == null) {
			holder = new PrivateCouponsViewHolder(this);
			convertView = View.inflate(context,
					R.layout.private_coupon_select_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.coupons_name);
			holder.idText = (TextView) convertView
					.findViewById(R.id.coupons_id);
			holder.selectedImage = (ImageView) convertView
							.findViewById(R.id.selected_image);
			convertView.setTag(holder);
			// The transparent background is set only once, when the row is first inflated.
			convertView.setBackgroundDrawable(new ColorDrawable(0));
		} else {
			holder = (PrivateCouponsViewHolder) convertView.getTag();
		}

		// The row's view id is overwritten with its position on every bind.
		convertView.setId(position);
		DhcCheckoutRes.CouponsInfo couponsInfo = (DhcCheckoutRes.CouponsInfo) getItem(position);

		holder.nameText.setText(couponsInfo.getCoupons_name());
		holder.idText.setText(couponsInfo.getCoupons_id());
		// Both branches set the visibility, so a recycled row never keeps the previous coupon's
		// check mark.
		if (couponsInfo.isUsed()) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectedImage.setVisibility(View.GONE);
		}
		return convertView;
	}
}
