/*
 * Drives the catalogue screens end to end under Robolectric through the inherited AppDriver
 * helpers. Each test launches MainActivity, opens a tab or page, waits for text from the
 * StubServer replies and then checks list counts, toasts, started intents and dialogs. The tests
 * use real taps, pulls and typing, so they rely on the stub data: the product names, ten products
 * to a page, and each product's quota and stock. Adapter counts are written as data rows plus 2
 * for the extra rows the lists carry. The private helpers at the end reach a product detail
 * through the search tab and turn a shown text into a click as a finger would.
 */
package com.dalnofen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnofen.app.ui.MainActivity;
import com.fenbevan.common.nevigate.NevigateGridLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Catalogue jobs 8-13: product lists, search, categories, recommend list, product detail, favourites. */
public class CatalogueTest extends AppDriver {

	@Test
	public void productListOfATypeShowsItsAdvertRefreshesAndOpensTheDetail() {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		Activity list = open(home, R.id.func5); // TOP10, type 6
		// The advert view is looked up only after the list has loaded, so the first reply has
		// already arrived.
		waitForText(list, "鱼油软胶囊");
		View advert = list.findViewById(R.id.pic);
		// The advert becomes visible only once its own reply arrives, so the test waits instead of
		// asserting at once.
		waitFor(() -> advert.getVisibility() == View.VISIBLE);
		pullToRefresh(list.findViewById(R.id.list));
		waitForText(list, "最后更新");
		tapRow(list, "乳清蛋白粉");
		// next returns the activity that the row tap started, and the pack size appears only on
		// that product's detail.
		waitForText(next(list), "900g");
	}

	@Test
	public void loadMoreAppendsTheNextPageAndSaysWhenNoneIsLeft() {
		Activity search = openTab(launch(), PageTarget.SEARCH);
		waitForText(search, "保湿面霜");
		ListView list = search.findViewById(R.id.list);
		pullToLoadMore(list); // the first reply was page 1, so this asks page 2
		// The default keyword fills one page, so the page-2 request finds nothing, and the toast
		// is the only visible sign of that.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// An empty input searches all products and starts again at page 1, dropping the earlier
		// keyword's rows.
		type(search, R.id.search_input, "");
		click(search, R.id.search_button);
		waitForText(search, "温和洁面乳"); // page 1 of all products
		// Ten products, which is one full page, plus the two extra rows.
		assertEquals(10 + 2, list.getAdapter().getCount());
		// Without this reset, the toast from the first load-more would satisfy the last wait
		// before the third page was ever asked for.
		ShadowToast.reset();
		scrollToEnd(list); // the new rows laid out first
		pullToLoadMore(list);
		// Page 2 of all products adds three rows, so 10 becomes 13.
		waitFor(() -> list.getAdapter().getCount() == 13 + 2);
		scrollToEnd(list);
		// The last product of page 2 is checked only after scrolling, once it is in view.
		assertTrue(screen(search).contains("代餐奶昔"));
		pullToLoadMore(list);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The empty third page leaves the count unchanged, so no rows are dropped or added twice.
		assertEquals(13 + 2, list.getAdapter().getCount());
	}

	@Test
	public void searchTabSearchesByChipTextOnEnterReleaseAndVoice() {
		MainActivity main = launch();
		waitForText(openTab(main, PageTarget.FIRST_PAGE), "搜“面霜”试试"); // the first tab fetched the keywords
		Activity search = openTab(main, PageTarget.SEARCH);
		waitForText(search, "保湿面霜"); // the default keyword, searched once
		type(search, R.id.search_input, "维");
		// The chips are filtered by the typed text as it is typed, with no search: "维" keeps its
		// chip and hides the others.
		assertTrue(screen(search).contains("维生素"));
		assertFalse(screen(search).contains("洁面"));
		TextView input = search.findViewById(R.id.search_input);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // a search would show the progress at once
		// This is checked before any idle, because a search started on the key going down would
		// already show the progress.
		assertNotEquals("not asked on the key going down", View.VISIBLE, search.findViewById(R.id.progress).getVisibility());
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Only the key going up starts the search.
		waitForText(search, "复合维生素片");
		type(search, R.id.search_input, "");
		// tapText climbs from the chip's text to the nearest view with a click listener, and that
		// view runs the chip search.
		tapText(search.getWindow().getDecorView(), "洁面");
		waitForText(search, "温和洁面乳");
		// After a chip search the whole chip list is shown again in its order, even though the
		// input had filtered it before.
		assertTrue("all chips after a chip search", screen(search).contains("热门搜索\n面霜\n洁面\n维生素\n蛋白粉\n礼盒\n"));
		type(search, R.id.search_input, "礼盒");
		click(search, R.id.search_button);
		waitForText(search, "营养礼盒");
		// A spoken result is searched in the same way as typed text.
		speak(search, "蛋白粉");
		waitForText(search, "植物蛋白粉");
	}

	@Test
	public void categoriesRefreshAndASubCategoryOpensItsProducts() {
		Activity categories = openTab(launch(), PageTarget.CATEGORY);
		waitForText(categories, "营养素");
		pullToRefresh(categories.findViewById(R.id.list));
		waitForText(categories, "最后更新");
		tapText(categories.getWindow().getDecorView(), "蛋白粉");
		// Tapping a sub-category starts a product list for it, and next picks up that activity.
		Activity list = next(categories);
		waitForText(list, "植物蛋白粉");
		// The product list is titled with the sub-category's name.
		assertTrue(screen(list).contains("蛋白粉\n"));
	}

	@Test
	public void recommendListOpensAnActivitysProductsOrSaysItHasNone() throws Exception {
		Activity home = openTab(launch(), PageTarget.FIRST_PAGE);
		StubServer.stop(); // the first load fails, and no list is saved yet
		Activity recommend = open(home, R.id.func6);
		ListView list = recommend.findViewById(R.id.list);
		// This waits for the failed first load to end before the server comes back.
		waitFor(() -> recommend.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		StubServer.start();
		// With nothing saved and the first load failed, a load-more pull is what fetches the list.
		pullToLoadMore(list);
		// Four activity rows plus the two extra rows.
		waitFor(() -> list.getAdapter().getCount() == 4 + 2);
		list.performItemClick(null, 4, 0); // 敬请期待, id < 0
		// The toast is checked without waiting, so the refusal happens during the click itself.
		assertEquals("该活动暂无商品", ShadowToast.getTextOfLatestToast());
		// A row whose activity has products opens a product list titled with the activity's name.
		list.performItemClick(null, 1, 0);
		Activity products = next(recommend);
		waitForText(products, "本周推荐");
		waitForText(products, "鱼油软胶囊");
	}

	@Test
	public void productDetailShowsInfoPicturesQuantityRelatedSharesAndDescription() {
		// A null keyword taps the product in the default keyword's results.
		Activity detail = detailFromSearch(launch(), null, "保湿面霜");
		waitForText(detail, "护手霜"); // related products
		// The discount is the price over the list price, 99 / 128 = 0.773, shown as 7.7 in tenths.
		assertTrue(screen(detail).contains("50g\n长效保湿，清爽不油腻\n￥128\n￥99\n7.7折\n商品编号：10002"));
		NevigateGridLayout pictures = detail.findViewById(R.id.product_big_img);
		assertEquals(2, pictures.getPageCount());
		// Two pictures mean more than one page, so the page indicator is shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ind).getVisibility());
		click(detail, R.id.plus_btn);
		click(detail, R.id.plus_btn);
		click(detail, R.id.minus_btn);
		// Starting at 1: two plus taps make 3 and one minus tap makes 2.
		assertEquals("2", ((TextView) detail.findViewById(R.id.buy_quantity_edit)).getText().toString());

		ImageView first = (ImageView) pictures.getChildAt(0);
		// The tap opens the picture only once its bitmap has loaded, so the test waits for it
		// first.
		waitFor(() -> ((BitmapDrawable) first.getDrawable()).getBitmap() != null);
		first.performClick(); // cached now, so it opens
		Intent picture = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, picture.getAction());
		// The view intent points at the picture's local file, whose path keeps the picture's name.
		assertTrue(picture.getData().getPath().endsWith("blue.png"));

		click(detail, R.id.btn_share); // the share stand-ins refuse
		// Each share tap shows a new popup, so the latest one is fetched again after the second
		// tap.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.shareWeixin).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.btn_share);
		share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.shareTencentWeibo).performClick();
		// The second share option starts a sign-in page; answering it with a cancel makes the
		// detail report a failed authorisation.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // the sign-in page
		waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

		Activity description = open(detail, R.id.btn_see_detail); // content detail type 0 of this product (protid 7)
		assertTrue(screen(description).contains("保湿面霜"));
		WebView page = description.findViewById(R.id.detail_webview);
		// The description arrives as HTML passed to loadDataWithBaseURL, so the test waits until
		// that data holds the product's text.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
				&& shadowOf(page).getLastLoadDataWithBaseURL().data.contains("长效保湿"));
		View common = description.findViewById(R.id.commonPic); // config type 1: a picture that opens its product
		waitFor(() -> common.getVisibility() == View.VISIBLE);
		common.performClick();
		// The picture opens its product only after a reply, so this waits for a started activity
		// before next reads it.
		waitFor(() -> shadowOf(description).peekNextStartedActivity() != null);
		waitForText(next(description), "温和洁面乳");
	}

	@Test
	public void colourChoiceShowsTheSeriesAndIsNeededForTheCart() {
		// The product is reached through the search tab, searching for its name's first two
		// characters.
		Activity detail = detailFromSearch(launch(), "润唇", "润唇膏");
		click(detail, R.id.btn_put_cart);
		// Without a colour chosen, the cart refuses the product.
		assertEquals("请先选择颜色", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.changeColor);
		Dialog colours = ShadowDialog.getLatestDialog();
		tapText(colours.getWindow().getDecorView(), "粉色");
		// Tapping a colour only selects it, and the OK button applies the choice.
		colours.findViewById(R.id.idOk).performClick();
		assertTrue(screen(detail).contains("润唇膏 粉色"));
		// The chosen colour has its own product number, which replaces the one shown before.
		assertTrue(screen(detail).contains("商品编号：10013"));
		click(detail, R.id.btn_put_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToCartKeepsToTheQuotaAndTheStock() {
		Activity detail = detailFromSearch(launch(), "植物", "植物蛋白粉"); // quota 3, stock 2
		type(detail, R.id.buy_quantity_edit, "4");
		click(detail, R.id.btn_put_cart);
		// 4 is more than the quota of 3, so the quota message comes first.
		assertEquals("超过限购数量，每人限购3件", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.buy_quantity_edit, "1");
		click(detail, R.id.btn_put_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.btn_put_cart);
		// The same product a second time is refused because it is already in the cart.
		assertEquals("该商品已在购物车中", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.btn_put_cart);
		// A third tap gets the stock message, which shows the remaining 2.
		assertEquals("库存不足，仅剩2件", ShadowToast.getTextOfLatestToast());

		// A fresh launch is used to reach a second product with no stock.
		Activity none = detailFromSearch(launch(), "礼盒", "营养礼盒"); // no stock
		assertTrue(screen(none).contains("暂时缺货"));
		// With no stock, the cart button has no click listener at all, instead of one that shows a
		// toast.
		assertFalse(none.findViewById(R.id.btn_put_cart).hasOnClickListeners());
	}

	@Test
	public void favouritesCollectedRefreshEditRemoveAndOpen() {
		MainActivity main = launch();
		Activity detail = null;
		for (String name : new String[] {"保湿面霜", "温和洁面乳"}) {
			// The first two characters of each name serve as the search keyword.
			detail = detailFromSearch(main, name.substring(0, 2), name);
			click(detail, R.id.btn_collect);
			assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		}
		// Collecting the same product again is refused.
		click(detail, R.id.btn_collect);
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
		// logIn returns the page that the favourites entry is opened from.
		Activity myDhc = logIn(main, "13800000001", "123456");
		Activity favourites = open(myDhc, R.id.myCollection);
		waitFor(() -> favourites.findViewById(R.id.progress).getVisibility() != View.VISIBLE); // refreshed (protid 23)
		click(favourites, R.id.topRightBtn); // edit
		// In edit mode the title button reads "完成".
		assertTrue(screen(favourites).contains("完成\n"));
		assertTrue(screen(favourites).contains("温和洁面乳"));
		ListView list = favourites.findViewById(R.id.shop_List);
		list.getChildAt(1).findViewById(R.id.uncollect_btn).performClick(); // the first row
		// The main looper is run so that the removal and the list refresh finish before the screen
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen(favourites).contains("保湿面霜"));
		tapRow(favourites, "温和洁面乳");
		// The remaining favourite opens its detail, which shows its 120ml size.
		waitForText(next(favourites), "120ml");
	}

	/** Searches on the search tab (the default keyword when null) and opens the product's detail. */
	private static Activity detailFromSearch(MainActivity main, String keyword, String product) {
		// Every visit to the search tab shows the default keyword's results first, so they are
		// awaited before any typed search.
		Activity search = openTab(main, PageTarget.SEARCH);
		waitForText(search, "保湿面霜");
		// With a keyword, the product is tapped among that search's results; without one, among
		// the default results.
		if (null != keyword) {
			type(search, R.id.search_input, keyword);
			click(search, R.id.search_button);
			waitForText(search, product);
		}
		tapRow(search, product);
		Activity detail = next(search);
		waitForText(detail, product);
		return detail;
	}

	/**
	 * Searches the tree depth first and returns the first visible TextView whose text exactly
	 * equals the given text; contentEquals also matches styled text.
	 */
	private static View find(View v, String text) {
		// A hidden view hides its whole subtree, so text under it is never matched.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the text as a finger would: the click goes to the nearest view that takes clicks. */
	private static void tapText(View root, String text) {
		View v = find(root, text);
		if (v == null) throw new AssertionError("'" + text + "' not shown");
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		// The click posts work to the main looper, and running it lets the caller see the result
		// at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list row that shows the text. */
	private static void tapRow(Activity activity, String text) {
		// Product lists use the list id, while the favourites page uses shop_List.
		ListView list = activity.findViewById(R.id.list) != null ? activity.findViewById(R.id.list) : activity.findViewById(R.id.shop_List);
		// Only rows that are laid out are searched, so the row must be on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				// The adapter position is the first visible position plus the child index; for
				// example, child 2 with position 5 first gives position 7.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no row '" + text + "'");
	}
}
