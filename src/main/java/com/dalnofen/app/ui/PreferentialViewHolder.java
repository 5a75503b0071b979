/*
 * Caches the title, condition, number and date text views of one coupon row in the preferential
 * list.
 */
package com.dalnofen.app.ui;

import android.widget.TextView;

/** 
* Holder优惠券视图 
* @ClassName: PreferentialViewHolder 
*/ 
final class PreferentialViewHolder { 
	final PreferentialListFragment fragment;
	TextView titleText, conditionText, numberText, dateText;

	PreferentialViewHolder(PreferentialListFragment fragment) {
		this.fragment = fragment;
	}
}
