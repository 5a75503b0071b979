/*
 * Validates the points typed at checkout after every edit and applies the deduction through
 * CheckoutActivity.applyPointDeduction. Non-digit input only shows a hint. Input longer than ten
 * digits, or worth more than the order's maximum, resets the deduction to 0 and shows a warning.
 * Valid input applies the typed amount.
 */
package com.dalnofen.app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.image.NumberUtil;

/**
 * TextWatcher
 */
final class PointUseWatcher implements TextWatcher {
    final CheckoutActivity activity;
    
    PointUseWatcher(CheckoutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing is checked until the checkout response and its data have arrived, because the
        // maximum comes from that data.
        if (null == activity.checkoutRes || null == activity.checkoutRes.getData()) {
            return;
        }
        
        String value = s.toString().trim();
        // Cleared text is ignored, so the deduction applied before stays in place.
        if (!TextUtils.isEmpty(s)) {
            if (!NumberUtil.isDigits(value)) {
                Toast.makeText(activity, activity.getString(R.string.point_use_hint),
                    Toast.LENGTH_SHORT).show();
            } else if (value.length() > 10) {
                CheckoutActivity.applyPointDeduction(activity, 0);
                Toast.makeText(activity,
                    activity.getString(R.string.point_use_out_of_integer),
                    Toast.LENGTH_SHORT).show();
            } else {
                // Parsed as long so that ten digits and the factor of 100 cannot overflow.
                long points = Long.parseLong(value);
                long max = activity.checkoutRes.getData().getMax_point();
                // Each point is compared as 100 units of max_point. For example, 25 points give
                // 2500, so with a max of 2000 the deduction resets to 0.
                if (points * 100 > max) {
                    CheckoutActivity.applyPointDeduction(activity, 0);
                    Toast.makeText(activity,
                        activity.getString(R.string.point_use_out_of_range),
                        Toast.LENGTH_SHORT).show();
                } else {
                    CheckoutActivity.applyPointDeduction(activity, (int) points);
                }
            }
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
