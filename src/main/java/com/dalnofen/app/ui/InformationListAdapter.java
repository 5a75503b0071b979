/*
 * Draws each information item as a title and a send time; the items themselves are held by the
 * ArrayAdapter base, which getView reads through getItem.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.InformationListRes;

public final class InformationListAdapter extends ArrayAdapter<InformationListRes.Data> {
	final InformationListActivity activity;
	
	private LayoutInflater inflater;

	public InformationListAdapter(InformationListActivity act, Context context) {
		// Resource 0 is passed because getView inflates its own row layout rather than using
		// ArrayAdapter's default view.
		super(context, 0);
		this.activity = act;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        // Reuses the recycled row when given, so only new rows are inflated.
        if (view == null) {
        	view = inflater.inflate(R.layout.information_list_item, parent, false);
        }
    	
        TextView titleTextView = (TextView)view.findViewById(R.id.title_text);
        TextView dateTextView = (TextView)view.findViewById(R.id.date_text);
        
        InformationListRes.Data item = getItem(position);
        // A null item leaves a recycled row's old texts in place.
        if(item != null) {
	        titleTextView.setText(item.getTitle());
	        dateTextView.setText(item.getSendTime());				
        }
        
        return view;
	}	
}
