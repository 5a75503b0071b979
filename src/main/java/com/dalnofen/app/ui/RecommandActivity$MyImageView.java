package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.GetActivityRes$Data;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

/**
 * List row showing one activity's large picture. It inflates its layout into itself.
 */
class RecommandActivity$MyImageView extends FrameLayout
        implements ItemUpdater<GetActivityRes$Data>
{
private ImageLoader imageLoader = null;
private ImageView picture;

public RecommandActivity$MyImageView(Context context)
{
   	super(context);
   	
   	imageLoader = DHCApp.getImageLoader();
   	final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   	inflater.inflate(R.layout.recommand_list_item, this);
   	picture = (ImageView)findViewById(R.id.pic);
}
	@Override
	public void update(View target, int index, GetActivityRes$Data item)
	{
		// Only the picture changes per item; target and index are not used.
		String pic = item.getPictureBigUrl();
		imageLoader.displayView(pic,  picture);
	}
}
