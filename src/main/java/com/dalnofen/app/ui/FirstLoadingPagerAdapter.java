/*
 * Supplies one ImageView per entry in howToPlayImages and caches the views in the page's
 * pageImages list, so a revisited position reuses its view. destroyItem detaches a view without
 * dropping it from the cache.
 */
package com.dalnofen.app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** View滑动切换的适配器。 */
final class FirstLoadingPagerAdapter extends PagerAdapter {

	final FirstLoadingPage page;

	FirstLoadingPagerAdapter(FirstLoadingPage page) {
		this.page = page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (null != object) {
			View view = (View) object;
			view.setOnClickListener(null);
			container.removeView(view);
		}
	}

	@Override
	public final int getCount() {
		return page.howToPlayImages.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView view = null;
		// A position at or beyond the cached count creates a view and appends it. A lower position
		// reuses the cached view at that index.
		if (position >= page.pageImages.size()) {
			view = new ImageView(page.getContext());
			page.pageImages.add(view);
		}
		else {
			view = page.pageImages.get(position);
		}

		// Ids start at 1, so position 0 gets id 1.
		view.setId(position + 1);
		// An entry of -1 leaves the view without a background.
		if (-1 != page.howToPlayImages[position]) {
			view.setBackgroundResource(page.howToPlayImages[position]);
		}

		// Index 0 places the view beneath the container's existing children.
		container.addView(view, 0);

		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
