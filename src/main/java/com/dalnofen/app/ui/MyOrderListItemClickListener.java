/*
 * Shows the detail of a tapped order, reading the row's item from whatever adapter the list view
 * holds; that adapter must supply DhcMyOrderListRes.Data items for the cast to succeed.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.DhcMyOrderListRes;

	final class MyOrderListItemClickListener implements AdapterView.OnItemClickListener {
		final MyOrderListActivity activity;
		
		MyOrderListItemClickListener(MyOrderListActivity act) {
			super();
			this.activity = act;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DhcMyOrderListRes.Data item = (DhcMyOrderListRes.Data)parent.getAdapter().getItem(position);
			
			// 打开详情
			activity.showOrderDetail(item);
		}

	}
