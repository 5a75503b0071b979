/*
 * Opens the detail view for a tapped information row, taking the row's item from whatever adapter
 * the list view holds.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.InformationListRes;

	final class InformationListItemClickListener implements AdapterView.OnItemClickListener {
		
		final InformationListActivity activity;
		
		InformationListItemClickListener(InformationListActivity act) {
			super();
			this.activity = act;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter must hold InformationListRes.Data items, or this cast fails.
			InformationListRes.Data item = (InformationListRes.Data)parent.getAdapter().getItem(position);
			
			activity.openDetail(item);
		}

	}
