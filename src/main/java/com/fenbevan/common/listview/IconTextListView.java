/*
 * Turns a ListView into a list with pull-down-to-refresh at the top and pull-up-to-load at the
 * bottom. init inflates a header and a footer, measures them, and hides each one behind a negative
 * padding equal to its height. onTouchEvent measures how far the finger has dragged past the list
 * edge and moves the header through states 1 to 4 and the footer through states 5 to 8.
 * updateHeaderState and updateFooterState draw whichever state is current. When a drag is released
 * past the threshold, the registered listener is called. The host must then call onRefreshComplete
 * to return to idle.
 */
package com.fenbevan.common.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbevan.common.LayoutIds;
import com.fenbevan.common.SingleResourceId;
import com.fenbevan.common.StringIds;
import com.fenbevan.common.ViewIds;

import java.util.Date;

/**
 * IconTextListView
 * 带图标和文本描述的Item列表
 */
public class IconTextListView extends ListView implements AbsListView.OnScrollListener
{
	/**
	 * Both flags start false in init and turn true only through the listener setters; they decide
	 * whether onTouchEvent runs the header or footer logic at all.
	 */
	protected boolean loadMoreEnabled;
	protected boolean refreshEnabled;
	/**
	 * The flipping flags are set when a drag crosses into "release" (3 or 7), so that falling back
	 * to "pull" (2 or 6) plays flipDownAnimation. The pulled flags mean a start Y has been
	 * captured for this gesture; ACTION_UP clears both.
	 */
	private boolean footerFlipping;
	private boolean footerPulled;
	private boolean headerFlipping;
	private boolean headerPulled;

	/**
	 * Both animations rotate the arrow about its centre and keep the end angle through fillAfter:
	 * up turns 0 to -180 in 250 ms, down turns it back in 200 ms.
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private LinearLayout footerView;
	private TextView footerText;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private TextView footerLastUpdated;
	/**
	 * Measured once in init and used two ways: as the hidden negative padding, and as the damped
	 * drag distance (raw pixels / 3) needed to reach the release state.
	 */
	private int footerHeight;
	/**
	 * Y of the touch where the current pull began; all padding and state thresholds are computed
	 * from currentY minus (or, for the footer, from minus) this value.
	 */
	private int footerStartY;
	private int headerStartY;
	/**
	 * True from the release-to-load transition until onRefreshComplete; while true, no header pull
	 * can start.
	 */
	private boolean footerLoading;
	private LinearLayout headerView;
	private TextView headerText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerLastUpdated;
	private int headerHeight;
	/**
	 * Both are fed by onScroll; lastVisibleItem is first + visibleCount, one past the last visible
	 * index (first 3, count 5 gives 8).
	 */
	private int firstVisibleItem;
	private int lastVisibleItem;
	// 头部状态: 1 无操作, 2 下拉刷新, 3 松开刷新, 4 正在刷新
	private int headerState;
	// 底部状态: 5 无操作, 6 上拉加载, 7 松开加载, 8 正在加载
	private int footerState;
	private OnLoadMoreListener loadMoreListener;
	private OnRefreshListener refreshListener;
	/**
	 * True from entering state 4 until onRefreshComplete; while true, no footer pull can start.
	 */
	private boolean headerRefreshing;

	public IconTextListView(Context context)
	{
		super(context);
		this.footerLoading = false;
		this.headerRefreshing = false;
		
		init(context);
	}

	public IconTextListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public IconTextListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each constructor ends here, so the header and footer are added before any adapter can be
	 * set.
	 */
	private void init(Context context)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		headerView = (LinearLayout) layoutInflater.inflate(LayoutIds.header, null);
		headerArrow = (ImageView) headerView.findViewById(ViewIds.headerArrow);
		headerArrow.setMinimumWidth(70);
		headerArrow.setMinimumHeight(50);
		headerProgress = (ProgressBar) headerView.findViewById(ViewIds.headerProgress);
		headerText = (TextView) headerView.findViewById(ViewIds.headerText);
		headerLastUpdated = (TextView) headerView.findViewById(ViewIds.headerLastUpdated);
		// The header must be measured before its padding is set, because the padding is derived
		// from the measured height: a height of 60 gives a top padding of -60, which pushes the
		// whole header out of view.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		
		// Passing false for isSelectable keeps the header from being clicked or selected as a list
		// item.
		addHeaderView(headerView, null, false);

		this.footerView = (LinearLayout) layoutInflater.inflate(LayoutIds.footer, null);
		this.footerArrow = (ImageView) this.footerView.findViewById(ViewIds.footerArrow);
		this.footerArrow.setMinimumWidth(70);
		this.footerArrow.setMinimumHeight(50);
		this.footerProgress = (ProgressBar) this.footerView.findViewById(ViewIds.footerProgress);
		this.footerText = (TextView) this.footerView.findViewById(ViewIds.footerText);
		this.footerLastUpdated = (TextView) this.footerView.findViewById(ViewIds.footerLastUpdated);
		measureView(this.footerView);
		this.footerHeight = this.footerView.getMeasuredHeight();
		// The footer hides the same way, but through bottom padding.
		this.footerView.setPadding(0, 0, 0, -1 * this.footerHeight);
		this.footerView.invalidate();
		
		addFooterView(this.footerView, null, false);

		// The list listens to its own scrolls to keep firstVisibleItem and lastVisibleItem
		// current. A ListView holds one scroll listener, so setting another one elsewhere stops
		// these updates.
		setOnScrollListener(this);
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(200L);
		this.flipDownAnimation.setFillAfter(true);

		// Both features start idle and disabled, whatever the constructor.
		this.headerState = 1;
		this.refreshEnabled = false;
		this.footerState = 5;
		this.loadMoreEnabled = false;

		// These visual settings are applied again in setAdapter.
		setScrollingCacheEnabled(false);
		setFastScrollEnabled(true);
		setFadingEdgeLength(0);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setCacheColorHint(Color.TRANSPARENT);
	}
	
	/**
	 * measureView
	 * 测量视图
	 */
	private static void measureView(View view)
	{
		
		// Views inflated with a null root have no layout params, so they are measured as if
		// matching the parent's width and wrapping their content's height.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		
		if (layoutParams == null)
		{
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		// A parent spec of 0 means UNSPECIFIED with size 0, so the width is not bound by any real
		// parent.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		
		int heightSpec = layoutParams.height;
		
		// Only a positive fixed height is measured EXACTLY; WRAP_CONTENT, MATCH_PARENT and 0
		// become UNSPECIFIED, so the view reports its natural height.
		if (heightSpec > 0)
		{
			heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
		}
		else
		{
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		
		view.measure(widthSpec, heightSpec);
	}
	
	/**
	 * updateHeaderState
	 * 重新设置头部的状态, 放松, 下拉刷新, 正在加载
	 */

	private void updateHeaderState()
	{
		// 重新设置头部状态
		switch (this.headerState)
		{
		// Idle: the header is hidden again and its arrow image and text are reset. While the
		// header is in pull or release, its padding is set by onTouchEvent, not here.
		case 1:
			
			// 无操作时, 设置为默认无图标情况下的大小
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			
			this.headerProgress.setVisibility(View.GONE);
			this.headerArrow.clearAnimation();
			this.headerArrow.setImageResource(SingleResourceId.resourceId);
			this.headerText.setText(StringIds.pullDownToRefresh);
			this.headerLastUpdated.setVisibility(View.VISIBLE);
			
			break;

		case 2:
			
			this.headerProgress.setVisibility(View.GONE);
			this.headerText.setVisibility(View.VISIBLE);
			this.headerLastUpdated.setVisibility(View.VISIBLE);
			this.headerArrow.clearAnimation();
			this.headerArrow.setVisibility(View.VISIBLE);
			// headerFlipping is true only when the drag comes back from release, so the arrow is
			// turned back down only after it was flipped up.
			if (this.headerFlipping)
			{
				this.headerFlipping = false;
				this.headerArrow.clearAnimation();
				this.headerArrow.startAnimation(this.flipDownAnimation);
				this.headerText.setText(StringIds.pullDownToRefresh);
				
			}
			else
			{
				this.headerText.setText(StringIds.pullDownToRefresh);
			}
			
			break;
			
		case 3:           // 手指抬起, 则刷新
			this.headerArrow.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);
			this.headerText.setVisibility(View.VISIBLE);
			this.headerLastUpdated.setVisibility(View.VISIBLE);
			this.headerArrow.clearAnimation();
			// The arrow turns up each time the header enters release.
			this.headerArrow.startAnimation(this.flipUpAnimation);
			this.headerText.setText(StringIds.releaseToRefresh);
			
			break;
			
		case 4:                   // 正在刷新
			// Zero padding shows the whole header while the refresh runs, with the progress bar in
			// place of the arrow.
			this.headerView.setPadding(0, 0, 0, 0);
			this.headerProgress.setVisibility(View.VISIBLE);
			this.headerArrow.clearAnimation();
			this.headerArrow.setVisibility(View.GONE);
			this.headerText.setText(StringIds.refreshing);
			this.headerLastUpdated.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	
	/**
	 * updateFooterState
	 * 重新设置底部的状态, 放松, 上拉加载, 正在加载
	 */
	private void updateFooterState()
	{
		switch (this.footerState)
		{
		// These footer states mirror header states 1 to 4, using bottom padding instead of top
		// padding.
		case 5:
			
			this.footerView.setPadding(0, 0, 0, -1 * this.footerHeight);
			
			this.footerProgress.setVisibility(View.GONE);
			this.footerArrow.clearAnimation();
			this.footerArrow.setImageResource(SingleResourceId.resourceId);
			
			this.footerText.setText(StringIds.pullUpToLoad);
			this.footerLastUpdated.setVisibility(View.VISIBLE);
			
			break;
			
		case 6:
			this.footerProgress.setVisibility(View.GONE);
			this.footerText.setVisibility(View.VISIBLE);
			this.footerLastUpdated.setVisibility(View.VISIBLE);
			
			this.footerArrow.clearAnimation();
			this.footerArrow.setVisibility(View.VISIBLE);
			if (this.footerFlipping)
			{
				this.footerFlipping = false;
				this.footerArrow.clearAnimation();
				this.footerArrow.startAnimation(this.flipDownAnimation);
				this.footerText.setText(StringIds.pullUpToLoad);
			}
			else
			{
				this.footerText.setText(StringIds.pullUpToLoad);
			}
			
			break;
			
		case 7:
			this.footerArrow.setVisibility(View.VISIBLE);
			this.footerProgress.setVisibility(View.GONE);
			this.footerText.setVisibility(View.VISIBLE);
			this.footerLastUpdated.setVisibility(View.VISIBLE);
			this.footerArrow.clearAnimation();
			this.footerArrow.startAnimation(this.flipUpAnimation);
			this.footerText.setText(StringIds.releaseToLoad);
			
			break;
			
		case 8:
			// Zero padding shows the whole footer while loading, with the progress bar in place of
			// the arrow.
			this.footerView.setPadding(0, 0, 0, 0);
			this.footerProgress.setVisibility(View.VISIBLE);
			this.footerArrow.clearAnimation();
			this.footerArrow.setVisibility(View.GONE);
			this.footerText.setText(StringIds.loading);
			this.footerLastUpdated.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	
	/**
	 * onRefreshComplete
	 * 刷新结束后, 动作
	 */

	public final void onRefreshComplete()
	{
		// One timestamp is shared by both branches. If neither a refresh nor a load is running,
		// nothing changes. Until this is called, headerState stays 4 or footerState stays 8, and
		// further pulls of that kind are ignored.
		Date date = new Date();
		if (this.headerRefreshing)
		{
			this.headerRefreshing = false;
			this.headerState = 1;                // 设置为无动作状态
			// The last-updated label becomes the lastUpdated string followed by the current time
			// in the default locale's format.
			this.headerLastUpdated.setText(StringIds.lastUpdated);
			this.headerLastUpdated.append(date.toLocaleString());        // 加上时间
			updateHeaderState();
		}
		if (this.footerLoading)
		{
			this.footerLoading = false;
			this.footerState = 5;                // 设置为无动作状态
			this.footerLastUpdated.setText(StringIds.lastUpdated);
			this.footerLastUpdated.append(date.toLocaleString());        // 加上时间
			updateFooterState();
		}
	}

	
	/**
	 * setOnLoadMoreListener
	 * 加载更多更新
	 */
	public final void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
	{
		// Setting a listener also enables the gesture. With a null listener the pull still works,
		// but release only shows the loading state.
		this.loadMoreListener = onLoadMoreListener;
		this.loadMoreEnabled = true;
	}

	/**
	 * setOnRefreshListener
	 * 设置刷新列表监听器
	 */
	public final void setOnRefreshListener(OnRefreshListener onRefreshListener)
	{
		this.refreshListener = onRefreshListener;
		this.refreshEnabled = true;
	}

	/**
	 * onScroll
	 * 滚动事件
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */

	@Override
	public void onScroll(AbsListView view, final int first, int visibleCount, int total)
	{
		// These values may lag behind the list during a touch, so the touch handler checks
		// getFirstVisiblePosition or getLastVisiblePosition again before changing any state.
		this.firstVisibleItem = first;
		this.lastVisibleItem = first + visibleCount;
	}

	/**
	 * onScrollStateChanged
	 * 滚动状态改变
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * onTouchEvent
	 * 触摸事件
	 * @see android.widget.AbsListView#onTouchEvent(android.view.MotionEvent)
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Header and footer are handled one after the other on the same event, and the event is
		// always passed on to the ListView afterwards.
		int currentY;
		if (this.refreshEnabled)         // 下拉刷新使能
		{
			switch (event.getAction()) 			
			{
			case MotionEvent.ACTION_UP:		// 离开屏幕时
				// A release acts only at the top of the list and only when no refresh is already
				// running.
				if (getFirstVisiblePosition() == 0 && this.headerState != 4)
				// first visiable, 并且不为正在刷新的状态
				{
					// A release short of the threshold goes back to idle. Because state 2 becomes
					// 1 here, the next check cannot fire on the same release.
					if (this.headerState == 2)
					{
						this.headerState = 1;         // 没有操作的, 则置状态为 "无操作", 重新刷新状态
						updateHeaderState();
					}
					if (this.headerState == 3)     // 刷新的状态, 即抬起手指刷新
					{
						// 当离开屏幕时, 改变 header的状态
						this.headerState = 4;
						updateHeaderState();
						this.headerRefreshing = true;
						if (this.refreshListener != null)
						{
							this.refreshListener.onRefresh();
						}
					}
				}
				// These are cleared on every release, so the next gesture captures a fresh start
				// Y.
				this.headerPulled = false;
				this.headerFlipping = false;
				break;
				
			case MotionEvent.ACTION_DOWN:    // 刚开始屏幕时, 显示 firistVisiable 一直为 0, 只有滚动屏幕才能改变 first
				// A pull can only begin while the first item is at the top; a touch further down
				// the list records nothing.
				if (this.firstVisibleItem == 0 && !this.headerPulled)   // first visiable = 0 时
				{
					this.headerPulled = true;
					this.headerStartY = (int) event.getY();
				}
				break;
				
			case MotionEvent.ACTION_MOVE:    // 移动过程中, 改变 header 区域状态
				currentY = (int) event.getY();
				// If the list reaches the top during a drag, the pull starts at the current Y, so
				// the distance starts from zero.
				if (!this.headerPulled && this.firstVisibleItem == 0)   // 如果, 现在的状态还是最开始状态, 并且, first 为 0
				{
					this.headerPulled = true;
					this.headerStartY = currentY;
				}
				// No pull starts while a load-more runs: onRefreshComplete cannot tell which one ended.
				if (this.headerState != 4 && !this.footerLoading && this.headerPulled && getFirstVisiblePosition() == 0)
				// 如果状态还不是正在刷新, 并且在拉的过程中, 并且 first 为 0
				{
					// The checks below are separate ifs in sequence, so one MOVE can pass through
					// several states, and the padding set at the end reflects the final one.
					// Example with headerHeight 60: a 200 px drag gives 200 / 3 = 66, which is at
					// least 60, so release; dragging back to 150 px gives 50, so pull.
					if (this.headerState == 3)   // 当放松时, 执行如下判断
					{
						// This holds the list at its first row so the drag stretches the header
						// instead of scrolling.
						setSelection(0);       // 列表滚动到第一
						
						if (!((currentY - this.headerStartY) / 3 >= this.headerHeight) && currentY - this.headerStartY > 0)
						// 如果 y 差太小 并且 y 差大于 0
						{
							this.headerState = 2;
							updateHeaderState();
						}
						else if (currentY - this.headerStartY <= 0) // 如果 y 差小于 0
						{
							
							this.headerState = 1;
							updateHeaderState();
						}
					}
					
					if (this.headerState == 2)  // 下拉时
					{
						setSelection(0); // 设置到第一行
						if ((currentY - this.headerStartY) / 3 >= this.headerHeight)
						{
							this.headerState = 3;
							this.headerFlipping = true;
							updateHeaderState();
						}
						else if (currentY - this.headerStartY <= 0)
						{
							this.headerState = 1;
							updateHeaderState();
						}
					}
					
					// Any downward movement past the start Y turns idle into pull.
					if (this.headerState == 1 && currentY - this.headerStartY > 0)
					{
						this.headerState = 2;
						updateHeaderState();
					}
					
					if (this.headerState == 2)
					{
						// The header is revealed at a third of the finger's speed. Example: height
						// 60 and a drag of 90 px give -60 + 30 = -30, so half the header shows.
						this.headerView.setPadding(0, -1 * this.headerHeight + (currentY - this.headerStartY) / 3, 0, 0);
					}
					if (this.headerState == 3)
					{
						// Past the threshold the padding turns positive and adds space above the
						// header. Example: a drag of 240 px gives 80 - 60 = 20.
						this.headerView.setPadding(0, (currentY - this.headerStartY) / 3 - this.headerHeight, 0, 0);
					}
				}
				
				break;
			}
		}

		if (this.loadMoreEnabled)	// 有滚动更多的事件
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_UP:
				// getAdapter() here includes the header and footer views added in init, so
				// getCount() - 1 is the footer's position.
				if (getLastVisiblePosition() == (getAdapter().getCount() - 1) && this.footerState != 8)
				{
					if (this.footerState == 6)
					{
						this.footerState = 5;
						updateFooterState();
					}
					
					if (this.footerState == 7)
					{
						this.footerState = 8;
						updateFooterState();
						this.footerLoading = true;
						
						if (this.loadMoreListener != null)
						{
							this.loadMoreListener.onLoadMore();
						}
					}
				}
				// As with the header, these are cleared on every release.
				this.footerPulled = false;
				this.footerFlipping = false;
				break;
				
			case MotionEvent.ACTION_DOWN:
				// lastVisibleItem is one past the last visible index. Example with a count of 10:
				// it is already 9 when index 8 is the last one showing, so the start Y can be
				// taken one row before the footer appears.
				if (this.lastVisibleItem >= (getAdapter().getCount() - 1) && !this.footerPulled)
				{
					// 如果是最后一个显示项, 并且是最开始数据
					this.footerPulled = true;
					this.footerStartY = (int) event.getY();
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				currentY = (int) event.getY();
				if (!this.footerPulled && this.lastVisibleItem >= (getAdapter().getCount() - 1))
				{
					this.footerPulled = true;
					this.footerStartY = currentY;
				}
				
				// Nor a pull up while a header refresh runs.
				if (this.footerState != 8 && !this.headerRefreshing && this.footerPulled && getLastVisiblePosition() == (getAdapter().getCount() - 1))
				{
					if (this.footerState == 7)
					{
						// The list is held at its end so an upward drag stretches the footer
						// instead of scrolling.
						setSelection(getAdapter().getCount());
						// For the footer, the distance is measured upward as footerStartY -
						// currentY, with the same divide by 3 and height threshold as the header.
						if (!((this.footerStartY - currentY) / 3 >= this.footerHeight) && this.footerStartY - currentY > 0)
						{
							this.footerState = 6;
							updateFooterState();
						}
						else if (this.footerStartY - currentY <= 0)
						{
							this.footerState = 5;
							updateFooterState();
						}
					}
					
					if (this.footerState == 6)
					{
						setSelection(getAdapter().getCount());
						if ((this.footerStartY - currentY) / 3 >= this.footerHeight)
						{
							this.footerState = 7;
							this.footerFlipping = true;
							updateFooterState();
						}
						else if (this.footerStartY - currentY <= 0)
						{
							this.footerState = 5;
							updateFooterState();
						}
						
					}
					
					// Any upward movement past the start Y turns idle into pull-up.
					if (this.footerState == 5 && this.footerStartY - currentY > 0)
					{
						this.footerState = 6;
						updateFooterState();
					}
					
					if (this.footerState == 6)
					{
						// Example: footerHeight 60 and an upward drag of 120 px give a bottom
						// padding of -60 + 40 = -20.
						this.footerView.setPadding(0, 0, 0, -1 * this.footerHeight + (this.footerStartY - currentY) / 3);

					}
					if (this.footerState == 7)
					{
						this.footerView.setPadding(0, 0, 0, (this.footerStartY - currentY) / 3 - this.footerHeight);

					}
				}

				break;
			}
		}
		
		// The ListView still gets every event, so normal scrolling and clicks keep working during
		// pulls.
		return super.onTouchEvent(event);
	}
	

	/**
	 * setAdapter
	 * 设置listTextView 的背景颜色, 分隔线等
	 * 
	 * @see android.widget.AbsListView#setAdapter(android.widget.ListAdapter)
	 */

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The list visuals are applied again after the adapter is set, and row dividers are
		// removed.
		super.setAdapter(adapter);
		setScrollingCacheEnabled(false);
		setFastScrollEnabled(true);
		setFadingEdgeLength(0);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setCacheColorHint(Color.TRANSPARENT);
		setDivider(null);
		setDividerHeight(0);
	}
	
}
