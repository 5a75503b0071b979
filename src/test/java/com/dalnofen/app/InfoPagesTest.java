/*
 * Drives the More page opened from the last tab's title bar, the info pages it starts, the web
 * pages, the shop list and the push receiver, under Robolectric through AppDriver. The tests check
 * started intents by class name, action and data, read page text through screen, and read web
 * content through the WebView shadow's last loadDataWithBaseURL call. The news and shop lists are
 * paged: ten rows to a page plus two extra adapter rows, and the first page is kept so that a
 * reopened list continues from page 2.
 */
package com.dalnofen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 27-34: the More page and the info pages it opens, the web pages, shops and the push receiver. */
public class InfoPagesTest extends AppDriver {

	/** My DHC's title-bar button opens the More page. */
	private static Activity more(MainActivity main) {
		return open(openTab(main, PageTarget.MY_DHC), R.id.topRightBtn);
	}

	/**
	 * Waits for the description HTML and returns it; the detail fills its WebView through
	 * loadDataWithBaseURL.
	 */
	private static String pageData(Activity detail) {
		WebView web = detail.findViewById(R.id.detail_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void moreMenuOpensEachInfoPage() {
		Activity more = more(launch());
		int[] items = {R.id.moreUpdateCheck, R.id.moreCompanyIntro, R.id.moreHotline, R.id.moreInformation, R.id.moreHelp, R.id.moreShopList};
		String[] pages = {"UpdateCheckView", "CompanyIntroductionActivity", "InfoHotlineActivity", "InformationListActivity", "WebActivity", "ShopListActivity"};
		for (int i = 0; i < items.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			click(more, items[i]);
			assertEquals("com.dalnofen.app.ui." + pages[i], shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(screen(more).contains("门店查询"));
	}

	@Test
	public void updateCheckShowsNewerVersionAndUpdateNowOpensBrowser() {
		Activity update = open(more(launch()), R.id.moreUpdateCheck);
		// The newer version's notes appear once the version reply arrives.
		waitForText(update, "1.1版：优化购物车与结算，修复已知问题。");
		assertTrue(screen(update).contains("当前版本：1.0"));
		click(update, R.id.btn_update_now);
		Intent browser = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The update button opens the download address in a browser through a view intent.
		assertEquals("http://www.shop.example/app/update.apk", browser.getDataString());
	}

	@Test
	public void companyIntroductionShowsTheRawText() {
		Activity intro = open(more(launch()), R.id.moreCompanyIntro);
		assertTrue(screen(intro).contains("本店是一家网上商店"));
	}

	@Test
	public void hotlineRowsDialOrSendMail() {
		Activity hotline = open(more(launch()), R.id.moreHotline);
		ListView list = hotline.findViewById(R.id.list);
		// The hotline row shows the number above its label.
		assertTrue(screen(hotline).contains("4000000002\n客服热线"));
		// Row 2 dials its number through ACTION_DIAL, and row 3 sends mail through ACTION_SENDTO.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent dial = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000002"), dial.getData());
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent mail = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:service@shop.example"), mail.getData());
	}

	@Test
	public void newsListPagesReopensWithTheNewestRefreshesAndOpensTheNewsContent() {
		MainActivity main = launch();
		Activity news = open(more(main), R.id.moreInformation);
		waitForText(news, "会员日活动通知");
		ListView list = news.findViewById(R.id.list);
		pullToLoadMore(list);
		// Page 2 adds two items, so 10 becomes 12.
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);
		scrollToEnd(list);
		// The last item, the oldest, is checked after scrolling it into view.
		assertTrue(screen(news).contains("欢迎使用手机客户端\n2024-01-01"));
		// reopened after loading more: the cached first page, so the next load-more asks page 2
		Activity reopened = open(more(main), R.id.moreInformation);
		assertTrue(screen(reopened).contains("会员日活动通知"));
		ListView cached = reopened.findViewById(R.id.list);
		pullToLoadMore(cached);
		// The reopened list starts from the saved first page, so load-more asks page 2 and the
		// count is 12 again, not 14.
		waitFor(() -> cached.getAdapter().getCount() == 12 + 2);
		pullToRefresh(cached);
		// A refresh goes back to page 1 alone, which is 10 rows.
		waitFor(() -> cached.getAdapter().getCount() == 10 + 2);
		// Position 1 is the newest item; its detail shows the title and date, and its text comes
		// through the WebView.
		cached.performItemClick(cached.getChildAt(1), 1, 1);
		Activity detail = next(reopened);
		assertTrue(screen(detail).contains("详情\n会员日活动通知\n2024-03-12"));
		assertTrue(pageData(detail).contains("每月12日为会员日"));
	}

	@Test
	public void webPagesCarryTheLoginAndShowTitleProgressAndHints() {
		MainActivity main = launch();
		Activity register = open(openTab(main, PageTarget.MY_DHC), R.id.register);
		assertTrue(screen(register).contains("快速注册"));
		String qrUrl = shadowOf((WebView) register.findViewById(R.id.webView)).getLastLoadedUrl();
		// The register page loads a QR page whose query carries the media code, an ad id, the app
		// version and a phone id.
		assertTrue(qrUrl, qrUrl.startsWith("http://app.shop.example/qrcode/sy_index.jsp?media_code=600802&ad_id="));
		assertTrue(qrUrl, qrUrl.contains("&ad_type=30&version=1.0&phone_id="));

		logIn(main, "13800000001", "123456");
		Activity home = openTab(main, PageTarget.FIRST_PAGE);
		// The check-in icon's target comes with the icon reply, so this waits for the icon to load
		// before opening it.
		waitFor(() -> ((ImageView) home.findViewById(R.id.func1)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable); // the icon config came
		Activity checkIn = open(home, R.id.func1);
		WebView web = checkIn.findViewById(R.id.webView);
		// Once logged in, the check-in address carries the customer number and the login token.
		assertEquals("https://app.shop.example/qiandao.jsp?cust_no=100001&token=" + LoginManager.getLoginResult().getToken(),
				shadowOf(web).getLastLoadedUrl());
		assertTrue(screen(checkIn).contains("每日签到"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		// The page client shows the progress bar from page start until page finish.
		assertEquals(View.VISIBLE, checkIn.findViewById(R.id.progress).getVisibility());
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, checkIn.findViewById(R.id.progress).getVisibility());
		// A JavaScript alert from the page is shown as a dialog with its message.
		shadowOf(web).getWebChromeClient().onJsAlert(web, "", "签到成功", new JsResult(r -> { }));
		assertTrue(screen(ShadowDialog.getLatestDialog()).contains("签到成功"));
	}

	@Test
	public void shopsPageSearchesByTextAndVoiceOpensADetailAndPagesOnAfterAClearedSearch() {
		MainActivity main = launch();
		Activity shops = open(more(main), R.id.moreShopList);
		waitForText(shops, "朝阳旗舰店");
		ListView list = shops.findViewById(R.id.shop_List);
		type(shops, R.id.search_input, "上海");
		click(shops, R.id.search_button);
		// The Shanghai search finds two shops plus the two extra rows.
		waitFor(() -> list.getAdapter().getCount() == 2 + 2);
		assertTrue(screen(shops).contains("浦东店\n上海市浦东新区示例大道4号\n徐汇店"));

		// Speaking a city searches it as if it were typed.
		speak(shops, "深圳");
		waitForText(shops, "福田店");

		// Position 1 is the first shop in the Shenzhen results.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = next(shops);
		assertTrue(screen(detail).contains("南山店\n南山店\n地址：\n深圳市南山区示例路8号\n电话：\n0755-10000008\n营业时间：\n"));
		ImageView map = detail.findViewById(R.id.map);
		waitFor(() -> map.getDrawable() != null && map.getDrawable().getIntrinsicWidth() > 0);
		View pad = detail.findViewById(R.id.pad);
		// The pad's equal top and bottom padding is checked only after the map picture has loaded.
		waitFor(() -> pad.getPaddingTop() > 8 && pad.getPaddingTop() == pad.getPaddingBottom());

		type(shops, R.id.search_input, ""); // cleared: load-more starts again from page 1 of all, then appends page 2
		pullToLoadMore(list);
		// After a cleared search, load-more starts from page 1 of all shops, giving 10.
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		pullToLoadMore(list);
		// The next load-more appends page 2, giving 12.
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);
		scrollToEnd(list);
		assertTrue(screen(shops).contains("鼓楼店"));
		// reopened: the cached first page, so the first load more asks page 2
		ListView cached = open(more(main), R.id.moreShopList).findViewById(R.id.shop_List);
		pullToLoadMore(cached);
		// The reopened shop list starts from the saved first page, so load-more asks page 2.
		waitFor(() -> cached.getAdapter().getCount() == 12 + 2);
	}

	@Test
	public void pushReceiverLogsEachOfItsThreeBroadcasts() {
		MainActivity main = launch();
		String[] actions = {"MESSAGE", "RECEIVE", "notification.CLICK"};
		for (String action : actions) {
			// Each broadcast carries the same message extra, so the log can show what was
			// received.
			main.sendBroadcast(new Intent("com.baidu.android.pushservice.action." + action).putExtra("message_string", "hello"));
		}
		// Running the main looper delivers the three broadcasts to the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushMessageReceiver")) {
			log.append(item.msg).append('\n');
		}
		for (String action : actions) {
			// Each log line holds the intent's text form, in which the action follows "act=".
			assertTrue(log.toString(), log.toString().contains("act=com.baidu.android.pushservice.action." + action + " "));
		}
		// The message extra is logged after "onMessage: ".
		assertTrue(log.toString(), log.toString().contains("onMessage: hello"));
	}
}
