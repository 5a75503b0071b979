/*
 * Drives app start-up, quitting and the home tab under Robolectric through AppDriver. The tests
 * check the tab titles, the splash and the first-start guide through static flags and the views
 * they add, and the home page's banner, hint keyword, icons, recommended strip and login button.
 * They do this through taps and by moving the main looper's clock forward. banner reaches the
 * pager that the Banner holds as its first child.
 */
package com.dalnofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.ui.ChannelActivity;
import com.dalnofen.app.ui.MainActivity;
import com.fenbevan.common.nevigate.Banner;
import com.fenbevan.common.nevigate.ViewPagerExt;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** Jobs 1-7: start, quit and the home tab (banner, hot keyword, six icons, recommended strip, login button). */
public class HomeTest extends AppDriver {

	private static ViewPagerExt banner(Activity home) {
		return (ViewPagerExt) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
	}

	@Test
	public void launchShowsTabsSplashAndTheGuideOnlyOnTheFirstStart() {
		MainActivity main = launch();
		StringBuilder titles = new StringBuilder();
		// Tabs are tagged with the PageTarget names, so the titles come out in enum order.
		for (PageTarget target : PageTarget.values()) {
			View tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(target.name())).getIndicatorAsView();
			titles.append(((TextView) tab.findViewById(R.id.tab_item_tv)).getText()).append(' ');
		}
		assertEquals("首页 分类 搜索 购物车 我的DHC ", titles.toString());
		// ChannelActivity's static flags show whether the splash is up and whether Back is
		// blocked.
		assertTrue(ChannelActivity.splashShowing);
		assertNotNull("splash", main.findViewById(R.id.zoomLayer));
		// The guide pager is added only on the first start.
		assertNotNull("guide on the first start", main.findViewById(R.id.viewPager));
		passSplash(main);
		assertFalse(ChannelActivity.splashShowing || ChannelActivity.blockBackKey);
		assertNull("splash and guide gone", main.findViewById(R.id.zoomLayer));

		// A second launch in the same test counts as a later start, so no guide is shown.
		MainActivity again = launch();
		assertNull("no guide on the next start", again.findViewById(R.id.viewPager));
		// After five seconds the splash has removed itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull("splash gone", again.findViewById(R.id.zoomLayer));
	}

	@Test
	public void backAsksToQuitAndOkLogsOutAndCloses() {
		MainActivity main = launch();
		Activity home = openTab(main, PageTarget.FIRST_PAGE);
		home.onBackPressed();
		// During the splash Back shows no quit dialog.
		assertNull("Back does nothing during the splash", ShadowDialog.getLatestDialog());
		passSplash(main);
		// Logging in first shows that OK also logs the user out.
		logIn(main, "13800000001", "123456");
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(screen(dialog).contains("确定要退出吗？"));
		dialog.findViewById(R.id.idOk).performClick();
		assertFalse(LoginManager.isLoggedIn());
		assertTrue(home.isFinishing());
	}

	@Test
	public void bannerShowsActivitiesAutoScrollsAndATapOpensTheList() {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		ViewPagerExt pager = banner(home);
		// This waits for all three banner pages and for the first picture to be decoded.
		waitFor(() -> pager.getPageCount() == 3 && pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		int item = pager.getCurrentItem();
		// Eleven seconds is long enough for at least one automatic page change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue("auto-scrolled", pager.getCurrentItem() > item);
		// A page change by the timer starts no activity.
		assertNull("auto-scroll opens nothing", shadowOf(home).getNextStartedActivity());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page view's id equals its page index, so the current page's view is the one
			// clicked.
			if (pager.getChildAt(i).getId() == pager.getCurrentPage()) pager.getChildAt(i).performClick();
		}
		// The expected list title is looked up by the current page's index.
		waitForText(next(home), new String[] {"新春特惠", "会员专享", "健康季"}[pager.getCurrentPage()]);
	}

	@Test
	public void nextStartShowsTheSavedBannerAndKeywordFirst() throws Exception {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		// The first run gets a banner and keyword from the server, so a copy is saved.
		waitFor(() -> banner(home).getPageCount() == 3 && screen(home).contains("搜“面霜”试试"));
		StubServer.stop();
		forgetKeywords();
		// With the server stopped, this launch can show only what was saved.
		Activity again = openTab(launch(), PageTarget.FIRST_PAGE);
		assertEquals(3, banner(again).getPageCount());
		assertTrue(screen(again).contains("搜“面霜”试试"));
	}

	@Test
	public void hintShowsTheDefaultKeywordAndSearchOpensTheSearchTab() {
		MainActivity main = launch();
		Activity home = openTab(main, PageTarget.FIRST_PAGE);
		waitForText(home, "搜“面霜”试试");
		click(home, R.id.search_btn);
		// The tab index is compared with the ordinal, so PageTarget's order matches the tabs.
		assertEquals(PageTarget.SEARCH.ordinal(), main.getTabHost().getCurrentTab());
	}

	@Test
	public void sixIconsOpenTheirPagesUnderTheirTitles() {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		ImageView last = home.findViewById(R.id.func6);
		// The icons' targets come with their pictures' reply, so this waits for the last icon to
		// load.
		waitFor(() -> last.getDrawable() instanceof BitmapDrawable);
		int[] icons = {R.id.func1, R.id.func2, R.id.func3, R.id.func4, R.id.func5, R.id.func6};
		String[] titles = {"每日签到", "扫码注册", "快速订购", "本月特惠", "热销TOP10", "精品推荐"};
		for (int i = 0; i < icons.length; i++) {
			// Each icon opens a page titled as expected.
			waitForText(open(home, icons[i]), titles[i]);
		}
	}

	@Test
	public void recommendedStripShowsTheConfiguredProductsAndOpensOne() {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		ViewGroup strip = home.findViewById(R.id.recommand);
		// The strip holds one child for each of the four configured products.
		waitFor(() -> strip.getChildCount() == 4);
		strip.getChildAt(1).performClick();
		waitForText(next(home), "保湿面霜");
	}

	@Test
	public void loginButtonLogsOutWhenLoggedInAndElseOpensMyDhc() {
		MainActivity main = launch();
		logIn(main, "13800000001", "123456");
		Activity home = openTab(main, PageTarget.FIRST_PAGE);
		// When logged in, the button reads "注销", and tapping it logs out.
		assertTrue(screen(home).contains("注销"));
		click(home, R.id.login);
		assertFalse(LoginManager.isLoggedIn());
		assertTrue(screen(home).contains("登录"));
		click(home, R.id.login);
		// When logged out, the same button switches to the last tab.
		assertEquals(PageTarget.MY_DHC.ordinal(), main.getTabHost().getCurrentTab());
	}
}
