package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.scroll.DirectTransform;
import com.fenbevan.common.scroll.ScrollController;
import com.fenbevan.common.scroll.ScrollListener;
import com.fenbevan.common.scroll.ScrollState;

/**
 * View to move the given view
 * along vertical or horizontal
 * axis.
 * Restricts the area of movements to
 * the parent view, the "content" member
 * stores immediate child view to be layout
 * after the respond on user drag.
 * 
 * Has an option to snap its states to prepositioned values:
 * top/bottom borders for vertical snap or
 * left/right borders for horizontal snap.
 *
 */
public class TrackView extends ViewGroup implements ScrollListener
{
	//animation controller
	ScrollController slider = null;
	/**
	 * With 0 no snapping is done and side never changes.
	 */
	private int snapMode = 0; //1 = float bound, 2 = progress

	//axis: 1 = vertical, otherwise horizontal
	private int orientation = 0;

	/**
	 * The horizontal pair 4/1 is replaced by 8/2 for vertical orientation; both are passed
	 * straight to the slider's snap calls.
	 */
	private int minState;//left/top
	private int maxState;//right/bottom

	//single visual representation
	private View content = null; 
	
	//UI-related data
	private TrackDragMarker   callback = null; 
	/**
	 * Created only when attrs are given; onLayout and onStateChange use it.
	 */
	private DirectTransform positioner = null;
	private int side = 0; //closer to top/left=0, to bottom/right=1
	
	private Path clipPath = new Path(); //temp for rendering

	//side-specific background
	private Drawable startDrawable = null;
	private Drawable   endDrawable = null;

	public TrackView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		readAttributes(context, attrs);
	}

	public TrackView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		readAttributes(context, attrs);
	}

	/**
	 * Drag notification hook; reads the track
	 * and content extents along the axis
	 */
	private final void dispatchDrag()
	{
		if(null != callback)
		{
			if(1 == orientation)
			{
				getHeight();
				getPaddingTop();
				getPaddingBottom();
				content.getHeight();
			}
			else
			{
				//horizontal axis
				getWidth();
				getPaddingLeft();
				getPaddingRight();
				content.getWidth();
			}
		}
	}
	
	private final void setSide(final int side)
	{
		// Sounds only on an actual change and only with a callback attached; playSoundEffect stays
		// silent when system sound effects are off.
		if(side != this.side)
		{
			this.side = side;
			if(null != callback)
			{
				/* 
				 * Audible feedback
				 * for state shift
				 */
				playSoundEffect(SoundEffectConstants.CLICK);
			}
		}
	}
	
	private final void readAttributes(Context context, AttributeSet attrs)
	{
		/*
		 * Enable onDraw for
		 * the side backgrounds
		 */
		setWillNotDraw(false);
		
		slider = new ScrollController(this);
		
		if(null != attrs)
		{
			//local usage
			this.minState = 4;
			this.maxState = 1;

			TypedArray a = context.obtainStyledAttributes(attrs, 
					StyleableAttrs.dialogAttrs);
			if(null != a)
			{
				this.orientation  = a.getInt(0, orientation);

				if(1 == this.orientation)
				{
					minState = 8;
					maxState = 2;
				}
				
				this.snapMode = a.getInt(1, snapMode);
				
				/*
				 * Get backgrounds
				 */
				startDrawable = a.getDrawable(2);
				  endDrawable = a.getDrawable(3);
				
				a.recycle();
			}
			
			//attach local controller
			slider.setSnapFlags(minState);
			slider.setOverscroll(0);
			slider.setListener(this);
			slider.setTouchEnabled(false);
			slider.attachTouchListener();

			positioner = new DirectTransform(slider);
		}
	}

	private void drawClipped(Canvas canvas, 
			final Drawable d,
			final int clipl, final int clipt, final int clipr, final int clipb, 
			final int l, final int t, final int r, final int b) 
	{
		if(null != d)
		{
			// The path is reused to avoid allocating in onDraw; save/restore confines the clip to
			// this drawable.
			clipPath.reset();

			clipPath.addRect(clipl, clipt, clipr, clipb, Path.Direction.CCW);
			canvas.save();
			canvas.clipPath(clipPath);
			d.setBounds(l, t, r, b);
			d.draw(canvas);
			canvas.restore();
		}
	}
	
	/*
	 * Slider callbacks
	 */
	
	@Override
	public final void onScroll(int x, int y)
	{
		// Only progress mode snaps while scrolling, toward whichever half the offset is in. E.g.
		// height 200, padding 10 and 10: y above 100 picks maxState.
		if(2 == snapMode) //progress
		{
			/*
			 * Inset padding areas
			 */
			if(1 == orientation)
			{
				//compute vertical percent
				int paddingTop = getPaddingTop();
				int paddingBtm = getPaddingBottom();
				int s = minState;
				//use center as a limit
				if((y - paddingTop) > (getHeight() - paddingTop - paddingBtm) / 2)
				{
					s = maxState;
				}				
				slider.animateToSnap(s);
			}
			else
			{
				//compute horizontal percent
				int paddingLeft = getPaddingLeft();
				int paddingRight = getPaddingRight();
				int s = minState;
				//use center as a limit
				//based on content area
				if((x - paddingLeft) > (getWidth() - paddingLeft - paddingRight) / 2)
				{
					s = maxState;
				}
				slider.animateToSnap(s);
			}
		}
	}
	
	@Override
	public final void onScrollStart()
	{
		/*
		 * Ignored here, but presents
		 * in interface.
		 */
	}
	
	@Override
	public final void onScrollStop()
	{
		/*
		 * Ignored here as well
		 */
	}
	
	@Override
	public final void onStateChange(ScrollState state)
	{
		final int paddingLeft   = getPaddingLeft();
		final int paddingRight  = getPaddingRight();
		final int paddingTop    = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		
		// Content is laid out afresh on every state change at the positioner offset inside the
		// padding; xx and yy are that offset, 0 meaning the start edge.
		final int l = (int)positioner.getX() + paddingLeft;
		final int t = (int)positioner.getY() + paddingTop;
		
		content.layout(l, t, 
				l + content.getMeasuredWidth(), 
				t + content.getMeasuredHeight());

		//inset relative position 
		final int xx = l - paddingLeft;
		final int yy = t - paddingTop;
		
		//for all skins
		invalidate();

		switch(state)
		{
		case DRAGGING:
		case DRAGGING_STOP:
			dispatchDrag();
			break;

		case SLIDE:
		case SLIDE_STOP:
			dispatchDrag();
			break;
				
		case BOUNCE:
		case BOUNCE_STOP:
			dispatchDrag();
			break;
		default:
			break;
		}
		
		
		/*
		 * Side changed
		 */
		if(ScrollState.BOUNCE_STOP == state)
		{
			// Only an offset of exactly 0 counts as side 0; any other resting place is side 1.
			if(2 == snapMode)
			{
				/*
				 * Progress has 2 gradations
				 */
				if(1 == orientation)
				{
					if(yy == 0)
					{
						setSide(0);
					}
					else
					{
						setSide(1);
					}
				}
				else
				{
					if(xx == 0)
					{
						setSide(0);
					}
					else
					{
						setSide(1);
					}
				}
			}
		}
		else if(ScrollState.SLIDE_STOP == state
				|| ScrollState.DRAGGING_STOP == state)
		{
			switch(snapMode)
			{
			case 1: //float bound
				/*
				 * We've reached edge of the area,
				 * otherwise snap back
				 */
				if(1 == orientation)
				{
					// Side stays unchanged when snapping back to minState.
					if(content.getBottom() >= getHeight() - getPaddingBottom())
					{
						setSide(1);
					}
					else
					{
						slider.animateToSnap(minState);
					}
				}
				else
				{
					if(content.getRight() >= getWidth() - getPaddingRight())
					{
						setSide(1);
					}
					else
					{
						slider.animateToSnap(minState);
					}
				}
				break;
			// Compares the content center with half of the size less the end padding. E.g. height
			// 200, bottom padding 20, content 40: yy above 70 picks maxState.
			case 2: //progress: 2 gradations			
				/*
				 * Repeat onScroll idea
				 */
				if(1 == orientation)
				{
					//compute vertical percent
					if((yy + content.getHeight() / 2)
							> (getHeight() - paddingBottom) / 2)
					{
						slider.animateToSnap(maxState);
					}
					else
					{
						slider.animateToSnap(minState);
					}
				}
				else
				{
					//compute horizontal percent
					if((xx + content.getWidth() / 2)
							> (getWidth() - paddingRight) / 2)
					{
						slider.animateToSnap(maxState);
					}
					else
					{
						slider.animateToSnap(minState);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Consumes every event, so touches never reach views behind the track.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		/*
		 * To prevent further
		 * touch handling
		 */
		return true;
	}

	@Override
	public void addView(View child)
	{
		// Only one child is allowed because child 0 alone becomes content; every add path,
		// including addViewInLayout, is guarded the same way.
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, int index)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, int index, LayoutParams params)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, LayoutParams params)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		super.addView(child, params);
	}

	@Override
	protected boolean addViewInLayout(View child, int index,
			LayoutParams params)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		return super.addViewInLayout(child, index, params);
	}

	@Override
	protected boolean addViewInLayout(View child, int index,
			LayoutParams params, boolean preventRequestLayout)
	{
		if(getChildCount() > 0)
		{
			throw new IllegalStateException("TrackView can host only one direct child");
		}
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	/**
	 * content is set by onMeasure, so this needs a measure pass first. Edges are inclusive.
	 */
	@Override
	public final boolean canScrollTo(int x, int y)
	{
		/*
		 * Only when the point
		 * hits the content
		 */
		return     x >= content.getLeft()
				&& x <= content.getRight()
				&& y >= content.getTop()
				&& y <= content.getBottom(); 
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(null != content)
		{
			int w = getWidth();
			int h = getHeight();
						
			// Each drawable is clipped at the content center and offset by half the content size.
			// E.g. h 300, content 60 tall at top 100: start drawn 0–270 clipped to 0–130; end
			// drawn 30–300 clipped to 130–300.
			if(1 == orientation)
			{
				final int hh = content.getHeight() / 2;
				final int y = content.getTop() + hh;

				/*
				 * Start
				 */
				drawClipped(canvas, startDrawable, 
						0, 0, w, y,
						0, 0, w, h - hh);

				/*
				 * End
				 */
				drawClipped(canvas, endDrawable, 
						0, y, w, h,
						0, hh, w, h);
			}
			else
			{
				final int ww = content.getWidth() / 2;
				final int x = content.getLeft() + ww;
				
				/*
				 * Start
				 */
				drawClipped(canvas, startDrawable, 0, 0, x, h, 0, 0, w - ww, h);

				/*
				 * End
				 */
				drawClipped(canvas, endDrawable, x, 0, w, h, ww, 0, w, h);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		if(null != content)
		{
			int width  = r - l - getPaddingLeft() - getPaddingRight();
			int height = b - t - getPaddingTop()  - getPaddingBottom();
			
			slider.setViewport(width, height);
			// Along the axis the content size is twice the inner extent minus the content extent:
			// inner 400, content 100 gives 700, 300 past the viewport, which is the free track
			// length.
			if(1 == orientation)
			{
				/*
				 * We have to permit
				 * one screen lower
				 */
				slider.setContentSize(content.getMeasuredWidth(), 
						                                   height + height - content.getMeasuredHeight());
					
				/*
				 * Position at the bottom edge
				 */
				positioner.setExtraY(height - content.getMeasuredHeight());
			}
			else
			{
				/*
				 * Let's point at outside
				 * from the right border
				 */
				slider.setContentSize(width + width - content.getMeasuredWidth(), 
					                           content.getMeasuredHeight());
					
				/*
				 * Position at the right edge
				 */
				positioner.setExtraX(width - content.getMeasuredWidth());
			}
			
			slider.relayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		/*
		 * Measure view itself
		 */
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(0 != getChildCount())
		{
			View child = getChildAt(0);
			if(View.GONE != child.getVisibility())
			{
				// The cross axis is exactly the inner size; along the axis the layout param is
				// used directly as an exact size, so it must be an explicit pixel value.
				if(1 == orientation)
				{
					int pl = getPaddingLeft();
					int pr = getPaddingRight();
					
					child.measure(
				            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) 
										- pl
											- pr, 
										MeasureSpec.EXACTLY), 
									MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
				}
				else
				{
					int pt = getPaddingTop();
					int pb = getPaddingBottom();

					child.measure(
							MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY), 
							MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) 
										- pt
											- pb, 
								MeasureSpec.EXACTLY));
				}
				
				// Only a visible child becomes content; until then onLayout and onDraw do nothing.
				content = child;
			}
		}		
	}
}
