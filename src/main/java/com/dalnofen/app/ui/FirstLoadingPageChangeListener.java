/*
 * Watches the first-launch guide pager. Once the user reaches the last image, it hides the guide,
 * unblocks the back key, releases the images and tells the main activity.
 */
package com.dalnofen.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Viewpager的OnPageChangeListener监听类。 */
final class FirstLoadingPageChangeListener implements ViewPager.OnPageChangeListener {

	final FirstLoadingPage page;

	FirstLoadingPageChangeListener(FirstLoadingPage page) {
		this.page = page;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Finishes when resting exactly on the last page, or when more than 90% of the way from
		// the second-last page to it. With five images, that is position 4 at offset 0, or
		// position 3 past 0.9.
		if (((page.howToPlayImages.length - 1 == position) && (0 == positionOffset))
				|| ((page.howToPlayImages.length - 2 == position) && (positionOffset > 0.9f))) {
			page.setVisibility(View.GONE);
			ChannelActivity.blockBackKey = false;
			page.releaseImagesOnFirstLoading();
			page.mainActivity.onFirstLoadingFinished();
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Selecting the last page only releases images and unblocks back. Hiding the page and
		// notifying the activity happen in onPageScrolled.
		if ((page.howToPlayImages.length - 1) == position) {
			page.releaseImagesOnFirstLoading();
			ChannelActivity.blockBackKey = false;
		}
	}

}
