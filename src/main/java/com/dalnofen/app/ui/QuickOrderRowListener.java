/*
 * Receives per-row cart results, where each row index matches both activity.products and the
 * container's child views. An accepted row is unchecked and the shared counter is incremented,
 * while a limited row is checked and its error text is shown.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.home.CartCallback;
import com.fenbevan.common.counter.MutableInt;

final class QuickOrderRowListener implements CartCallback {
	final QuickOrderActivity activity;
	final MutableInt counter;

	QuickOrderRowListener(QuickOrderActivity activity, MutableInt counter) {
		this.activity = activity;
		this.counter = counter;
	}

	@Override
	public void onItemAccepted(int rowIndex) {
		activity.products.get(rowIndex).checked = false;
		counter.setValue(counter.getValue() + 1);
	}

	@Override
	public void onItemLimited(int rowIndex, int error, int quota, int existing) {
		View view = activity.container.getChildAt(rowIndex);
		TextView tv = (TextView)view.findViewById(R.id.errDesc);
		activity.products.get(rowIndex).checked = true;

		// Errors 2 and 3 each choose between two strings: one with only the quota when existing is
		// 0, and one with both the quota and the existing count otherwise. Error 4 shows the
		// invalid-code text.
		if (2 == error) {
			String text = existing == 0 ?
					String.format(activity.getString(R.string.up_to_quota), quota) :
						String.format(activity.getString(R.string.up_to_quota_2), quota, existing);
			tv.setText(text);
		} else if (3 == error) {
			String text = existing == 0 ?
					String.format(activity.getString(R.string.buyquantity_tip4), quota) :
						String.format(activity.getString(R.string.buyquantity_tip5), quota, existing);
			tv.setText(text);
		} else if (4 == error) {
			tv.setText(R.string.str_invalid_product_code);
		}
		// Any other error code still makes the error view visible, and it keeps whatever text it
		// already had.
		tv.setVisibility(View.VISIBLE);
	}
}
