/*
 * A white RelativeLayout that inflates an optional content layout from its XML attributes, loads
 * one of two animations with a configured duration, and consumes all touches. On the first
 * pre-draw, a listener schedules a runnable after a configured delay. That runnable attaches the
 * animation and makes the layer invisible. When the animation ends, ZoomAnimationEndListener calls
 * the registered ZoomCallback, which is read only at that moment.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.fenbevan.common.ResourceIdPair;
import com.fenbevan.common.StyleableAttrs;

public class ZoomLayer extends RelativeLayout
{
  /**
   * Read by ZoomAnimationEndListener when the animation ends; null means no notification.
   */
  ZoomCallback listener;  
  private LayoutInflater inflater;
  Animation animation = null;

  
  public ZoomLayer(Context context)
  {
    this(context, null);
  }
  
  public ZoomLayer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
    // Styleable indices used below: 0 content layout, 1 duration (default 1000 ms), 2 delay before
    // showing the animation (default 3000 ms), 3 animation choice (default 1).
    TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.cardAttrs);
    
    int animDuration = array.getInt(1, 1000);
    
    int contentLayoutId = array.getResourceId(0, -1);
    
    int animId = array.getInt(3, 1);
    
    int delay = array.getInt(2, 3000);
    
    // The typed array is recycled once all values are read, and is not used afterward.
    array.recycle();
    
    
    setBackgroundColor(Color.WHITE);
    
    // -1 is the default when no content layout is given, so nothing is inflated.
    if (-1 != contentLayoutId)
    {
      inflater.inflate(contentLayoutId, this);
    }
    
    // A value of 1 selects the first animation resource; any other value selects the second.
    if(ZoomLayer.AnimIds.ANIM_ID_1 == animId)
    {
      animation = AnimationUtils.loadAnimation(context, ResourceIdPair.firstId);   
    }
    else
    {
      animation = AnimationUtils.loadAnimation(context, ResourceIdPair.secondId);
    }
    
    animation.setDuration(animDuration);
    animation.setAnimationListener(new ZoomAnimationEndListener(this));
    // Waiting for pre-draw means the delay starts only when the layer is about to draw for the
    // first time.
    getViewTreeObserver().addOnPreDrawListener(new ZoomPreDrawListener(this, delay));
  }
  
  public final void setOnZoomCompleteListener(ZoomCallback listener)
  {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning true consumes every touch, so views beneath the layer receive none of them.
    return true;
  }

  private static final class AnimIds
  {
    private static final int ANIM_ID_1 = 1;
  }
}
