/*
 * Supplies the rows of the hotline list from two parallel arrays on InfoHotlineActivity:
 * itemTitles sets the row count and fills the hint line, and phoneNumbers fills the main line at
 * the same position. Rows are inflated once and reused through convertView.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.R;

/**
 * 展示热线等信息的ListView的Adapter
 * ListView每个Item里都有两行TextView，一行显示title，另外一行显示subtitle，
 * 左边则显示一个图片
 */
public final class InfoHotlineAdapter extends BaseAdapter {
	final InfoHotlineActivity activity;
	
	private LayoutInflater inflater;
	
	/**
	 * 构造函数
	 */
	public InfoHotlineAdapter(InfoHotlineActivity act, Context context) {
		this.activity = act;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 声明ListView有多少个Item
	 * 
	 * @return Item的个数
	 */
	@Override
	public final int getCount() {
		// A null title array yields an empty list; phoneNumbers must be at least this long, as
		// getView indexes it by the same position.
		return activity.itemTitles == null ? 0 : activity.itemTitles.length;
	}

	/**
	 * 某index对应的Item数据.
	 * 本类没有利用此数据
	 *
	 * @return 参数position
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	/**
	 * 某index对应的Item id.
	 * 本类没有利用此数据
	 *
	 * @return 参数position
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 添加显示Item的view
	 * 
	 * @param position 构造的Item的index(从0开始)
	 * @param convertView 缓存的可以利用的View，如果为空，则新建View
	 * @param parent
	 * @return 包含Item的View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
        	view = inflater.inflate(R.layout.info_hotline_item, parent, false);
        }

        ImageView moduleIcon = (ImageView)view.findViewById(R.id.left_img);
        // The row at position 2 gets the email icon, every other row the phone icon; both branches
        // set the image so a recycled row never keeps the previous icon.
        if(2 == position) {
        	moduleIcon.setImageResource(R.drawable.email);
        }
        else {
        	moduleIcon.setImageResource(R.drawable.phone_icon);
        }
    	
        TextView tv = (TextView)view.findViewById(R.id.title_text);
        tv.setText(activity.phoneNumbers[position]);
        
        tv = (TextView)view.findViewById(R.id.title_hint);
        tv.setText(activity.itemTitles[position]);
        
        return view;
	}	
}
