/*
 * Sets the view's image from styled attributes in each constructor: a corner radius and an
 * optional drawable resource id. The decoded bitmap is passed through ImageCache.roundCorners when
 * the radius is positive, and set as-is otherwise.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.image.ImageCache;

/**
 * Render image with rounded corners
 */
public class RoundImageView extends ImageView 
{
	int radius = 0;

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadAttributes(attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		loadAttributes(attrs);
	}
	
	private void loadAttributes(AttributeSet attrs)
	{
		if(null != attrs)
		{
			TypedArray a = getContext().obtainStyledAttributes(attrs, 
					StyleableAttrs.switchAttrs);
			if(null != a)
			{
				radius = a.getDimensionPixelSize(0, 0);
				// -1 means the attribute is absent, and the view keeps whatever image it already
				// has.
				int id = a.getResourceId(1, -1);
				if(-1 != id)
				{
					Bitmap b = BitmapFactory.decodeResource(getResources(), id);
					if(null != b)
					{
						if(radius > 0)
						{
							super.setImageBitmap(ImageCache.roundCorners(b, radius));
						}
						else
						{
							super.setImageBitmap(b);
						}
					}
					else
					{
						// Recycled here because throwing skips the recycle below.
						a.recycle();
						throw new RuntimeException("Image resource not found");
					}
				}
				a.recycle();
			}
		}
	}
}
