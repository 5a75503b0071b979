/*
 * Caches the six text views of an order list row, including the pay button, so they can be reused.
 */
package com.dalnofen.app.ui;

import android.widget.TextView;

final class OrderItemHolder {
	final MyOrderListAdapter adapter;
	TextView orderNoText,orderDateText,orderAmtText,orderStatusText,expressNoText,payButton;
	OrderItemHolder(MyOrderListAdapter adapter) { this.adapter = adapter; }
}
