/*
 * Robolectric tests of the buying flow: quick order into the cart tab, then checkout with coupons,
 * points, addresses and payment, then the order list and its detail. Static helpers build the
 * shared preconditions. quickOrder fills the cart, checkout logs in and opens the checkout screen,
 * and returnTo delivers a finished child activity's result to its caller. The money and stock
 * figures come from the prices, quotas and stock seeded in StubServer, which setPrice can change
 * during a test.
 */
package com.dalnofen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.ui.AlipayChoiceActivity;
import com.dalnofen.app.ui.CheckoutActivity;
import com.dalnofen.app.ui.MainActivity;
import com.dalnofen.app.ui.OrderDetailActivity;
import com.dalnofen.app.ui.PayResultActivity;
import com.dalnofen.app.ui.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import stubserver.StubServer;

/** Jobs 14-21: cart, checkout, addresses, payment, quick order, orders, coupons, points. */
public class BuyingTest extends AppDriver {

	/** Home icon func3 (quick order): fills rows of code and count, adds them to the cart. */
	static Activity quickOrder(MainActivity main, String... codeCount) {
		Activity home = openTab(main, PageTarget.FIRST_PAGE);
		waitFor(() -> home.findViewById(R.id.func3).isShown());
		Activity qo = open(home, R.id.func3);
		ViewGroup rows = qo.findViewById(R.id.container);
		// codeCount is read in pairs of code then count, and a trailing odd element is dropped by
		// the integer division. A row is added only when i reaches the current row count, so the
		// form's existing rows are filled first.
		for (int i = 0; i < codeCount.length / 2; i++) {
			if (i == rows.getChildCount()) click(qo, R.id.addProduct);
			((TextView) rows.getChildAt(i).findViewById(R.id.productId)).setText(codeCount[2 * i]);
			((TextView) rows.getChildAt(i).findViewById(R.id.productCount)).setText(codeCount[2 * i + 1]);
		}
		click(qo, R.id.addShopCart);
		// The progress view leaving VISIBLE marks the end of the add-to-cart request.
		waitFor(() -> qo.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		return qo;
	}

	/** Logged in with the seeded buyer, a cart filled by quick order, checkout opened from the cart tab. */
	static CheckoutActivity checkout(MainActivity main, String... codeCount) {
		quickOrder(main, codeCount);
		// Login comes after the cart is filled, so the cart built while logged out must carry into
		// checkout.
		if (!LoginManager.isLoggedIn()) logIn(main, "13800000001", "123456");
		CheckoutActivity co = open(openTab(main, PageTarget.SHOPPING_CART), R.id.settle_accounts_btn);
		// Polling for the buyer's name shows the checkout's receiver reply has arrived.
		waitForText(co, "张三");
		return co;
	}

	/** The host's part of a result: the caller is paused, gets the finished child's result, resumes. */
	static void returnTo(Activity caller, Activity child) {
		assertTrue(child.isFinishing());
		Instrumentation ins = new Instrumentation();
		// Pause, then result, then resume follows Android's order when returning to a caller, so
		// work done in onResume sees the new result.
		ins.callActivityOnPause(caller);
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		ins.callActivityOnResume(caller);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Submits the order and starts the screen that follows it. */
	static <T extends Activity> T submit(Activity co) {
		click(co, R.id.submit_order);
		// The next screen starts only after the submit reply arrives, hence the polling.
		waitFor(() -> shadowOf(co).peekNextStartedActivity() != null);
		return next(co);
	}

	/** Logs in and opens a My DHC menu entry. */
	static Activity myDhc(MainActivity main, int menuId) {
		return open(logIn(main, "13800000001", "123456"), menuId);
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	static void dialogOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.idOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapRow(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		// getChildAt returns only child views that exist on screen, so position must be a row that
		// is laid out.
		list.performItemClick(list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cartTabTotalsPlusMinusWithinQuotaRemoveAndSettle() throws Exception {
		MainActivity main = launch();
		// 4 x 58 = 232 plus 29 makes 261, above the 250 free-shipping line.
		quickOrder(main, "10001", "4", "10013", "1");
		Activity cart = openTab(main, PageTarget.SHOPPING_CART);
		waitFor(() -> cart.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		String s = screen(cart);
		assertTrue(s, s.contains("温和洁面乳\n10001\n￥58\n-\n4\n+\n润唇膏 粉色\n10013\n￥29\n-\n1\n+"));
		assertTrue(s, s.contains("￥261\n已满250元，免运费"));
		ListView list = cart.findViewById(R.id.shop_List);
		View row1 = list.getChildAt(1), row2 = list.getChildAt(2);
		row2.findViewById(R.id.minus_btn).performClick(); // the count never goes below 1
		// 10001 drops to 3: 3 x 58 + 29 = 203, which is 47 short of 250.
		row1.findViewById(R.id.minus_btn).performClick();
		assertTrue(screen(cart).contains("￥203\n还差47元即可免运费"));
		row1.findViewById(R.id.plus_btn).performClick();
		row1.findViewById(R.id.plus_btn).performClick(); // 5 is the quota
		// This third plus would make 6, so the toast shows and the count stays at 5.
		row1.findViewById(R.id.plus_btn).performClick();
		assertEquals("超过限购数量，每人限购5件", toast());
		assertTrue(screen(cart).contains("￥58\n-\n5\n+\n润唇膏 粉色\n10013\n￥29\n-\n1\n+"));
		click(cart, R.id.topRightBtn); // edit: the remove buttons show
		assertTrue(screen(cart).contains("完成") && row2.findViewById(R.id.uncollect_btn).isShown());
		row2.findViewById(R.id.uncollect_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		s = screen(cart);
		// With the 10013 row removed, 5 x 58 = 290 remains.
		assertTrue(s, s.contains("￥290\n已满250元，免运费") && !s.contains("润唇膏"));
		click(cart, R.id.settle_accounts_btn); // logged out: log in first, on the My DHC tab
		assertEquals("请先登录", dialogText());
		dialogOk();
		// Settling while logged out switches to the My DHC tab and starts no checkout activity.
		assertEquals(PageTarget.MY_DHC.ordinal(), main.getTabHost().getCurrentTab());
		assertNull(shadowOf(cart).getNextStartedActivity());
		StubServer.start().setPrice("10001", 40); // reopening the tab syncs the new price (protid 23)
		// At the new price, 5 x 40 = 200, leaving 50 to free shipping.
		waitForText(openTab(main, PageTarget.SHOPPING_CART), "￥200\n还差50元即可免运费");
	}

	@Test
	public void orderFromCartIsSubmittedListedOpenedAndLeftUnpaid() {
		MainActivity main = launch();
		Activity orders = myDhc(main, R.id.myOrder);
		// The orders screen opens first so that a later refresh must show the new order above the
		// seeded one.
		waitForText(orders, "订单号：202401150001");

		CheckoutActivity co = checkout(main, "10002", "2", "10001", "1");
		String s = screen(co);
		assertTrue(s, s.contains("保湿面霜\n10002\n￥99\n×2\n温和洁面乳\n10001\n￥58\n×1\n面霜试用装"));
		// 2 x 99 + 58 = 256 is above the threshold, so shipping is 0, and the 10 single-item
		// coupon brings it to 246.
		assertTrue(s, s.contains("商品金额：\n￥256\n运费：\n￥0") && s.contains("单品优惠券：\n-￥10") && s.contains("应付金额：\n￥246"));
		click(co, R.id.radioButtonPayMetho4);
		SubmitOrderActivity submitted = submit(co);
		// The order number is assigned by the server, so it is read from the result screen.
		String orderNo = ((TextView) submitted.findViewById(R.id.orderId)).getText().toString();
		assertTrue(screen(submitted).contains("246元\n订单提交成功\n网页支付\n支付宝客户端支付"));
		assertTrue(screen(openTab(main, PageTarget.SHOPPING_CART)).contains("购物车中还没有商品"));

		pullToRefresh(orders.findViewById(R.id.list)); // page 1 again: the new order comes first
		waitForText(orders, orderNo);
		assertTrue(screen(orders).contains("订单状态：待支付\n快递单号：\n付款\n订单号：202401150001"));
		tapRow(orders, R.id.list, 1);
		OrderDetailActivity detail = next(orders);
		waitForText(detail, "保湿面霜");
		s = screen(detail);
		assertTrue(s, s.contains("付款方式：\n在线支付") && s.contains("面霜试用装") && s.contains("保湿面霜立减10元") && s.contains("应付金额：\n￥246"));

		// paying: the Alipay stand-in never builds a web pay page; leaving it shows "not confirmed"
		waitFor(() -> submitted.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		// Pressing back on the web pay activity leaves without paying, and the submit screen then
		// starts the pay result page.
		open(submitted, R.id.webpayBtn).onBackPressed();
		PayResultActivity result = next(submitted);
		assertTrue(screen(result).contains("支付结果确认中，请稍后查看订单\n订单号：\n" + orderNo + "\n金额：\n246元"));
		waitForText(open(result, R.id.backToOrderList), orderNo);

		// the pay button on the unpaid online order: client pay needs the Alipay client, which is not installed
		ListView list = orders.findViewById(R.id.list);
		// Child 1 is the same order row that was tapped earlier for the detail.
		list.getChildAt(1).findViewById(R.id.payBtn).performClick();
		AlipayChoiceActivity choice = next(orders);
		waitFor(() -> choice.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		assertTrue(screen(choice).contains(orderNo + "\n金额：\n246元"));
		click(choice, R.id.clientpayBtn);
		assertEquals("请安装支付宝快捷支付服务", toast());
		click(choice, R.id.backToFirst);
		// backToFirst selects the first tab of the MainActivity passed in.
		assertEquals(PageTarget.FIRST_PAGE.ordinal(), main.getTabHost().getCurrentTab());
	}

	@Test
	public void checkoutCouponAndPointRules() {
		MainActivity main = launch();
		CheckoutActivity co = checkout(main, "10002", "2", "10001", "1"); // 256, free shipping, coupon S10002 -10
		Activity pref = open(co, R.id.productPref); // single-item coupons: turned off and handed back
		tapRow(pref, R.id.listView, 1);
		pref.onBackPressed();
		// returnTo hands the coupon list's result to checkout; without it the checkout totals
		// would not change.
		returnTo(co, pref);
		// With the single-item coupon off, the payable amount is the full 256.
		assertTrue(screen(co).contains("单品优惠券：\n-￥0\n积分抵扣：\n-￥0\n应付金额：\n￥256"));

		click(co, R.id.radioButtonCoupons2); // private coupon mode with none picked: not submitted
		click(co, R.id.submit_order);
		assertEquals("请先选择专属优惠券", toast());
		// peek leaves the queue as it is; null means the local check blocked the submission.
		assertNull(shadowOf(co).peekNextStartedActivity());
		Activity own = open(co, R.id.please_chose_a_coupons); // C1002 needs 300, so only C1001 is offered
		assertFalse(screen(own).contains("C1002"));
		tapRow(own, R.id.address_List, 1);
		own.onBackPressed();
		returnTo(co, own);
		// The picked 10 coupon takes 256 to 246, and the single-item line stays at 0.
		assertTrue(screen(co).contains("优惠券：\n-￥10\n单品优惠券：\n-￥0\n积分抵扣：\n-￥0\n应付金额：\n￥246"));

		click(co, R.id.radioButtonCoupons1); // public coupon checked by the server against the amount
		type(co, R.id.edit_public_coupons, "SAVE20");
		click(co, R.id.sure_to_use);
		waitFor(() -> co.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		assertEquals("可以使用，抵扣20元", dialogText());
		// The public coupon replaces the private one: 256 - 20 = 236.
		assertTrue(screen(co).contains("优惠券：\n-￥20\n单品优惠券：\n-￥0\n积分抵扣：\n-￥0\n应付金额：\n￥236"));

		click(co, R.id.radioButtonCoupons3); // points: 100 a yuan, at most the 500 held
		// 6 yuan would need 600 points, more than the 500 held, so the toast shows. 3 yuan uses
		// 300 points and gives 256 - 3 = 253, with the coupon line back at 0.
		type(co, R.id.edit_point_use, "6");
		assertEquals("积分不足", toast());
		type(co, R.id.edit_point_use, "3");
		assertTrue(screen(co).contains("优惠券：\n-￥0\n单品优惠券：\n-￥0\n积分抵扣：\n-￥3\n应付金额：\n￥253"));
		assertTrue(screen(submit(co)).contains("253元"));
	}

	@Test
	public void aCustomerWithNoAddressAddsOnePicksItAndOrders() throws Exception {
		MainActivity main = launch();
		quickOrder(main, "10001", "1");
		logIn(main, "13900000002", "abc123"); // no saved address: checkout opens with no receiver
		CheckoutActivity co = open(openTab(main, PageTarget.SHOPPING_CART), R.id.settle_accounts_btn);
		waitForText(co, "温和洁面乳");
		StubServer.stop(); // the list's first request fails
		Activity list = open(co, R.id.receiver_info_layout);
		// The list's failed first request must end before the server is started again, so the
		// address is added against a running server.
		waitFor(() -> list.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		StubServer.start();
		// The list's top-right button requests the add-address form, which next then starts.
		list.findViewById(R.id.topRightBtn).performClick();
		Activity add = next(list);
		type(add, R.id.edittext_name, "李四");
		type(add, R.id.edittext_cell_phone, "13900000009");
		type(add, R.id.edittext_post_no, "200000");
		type(add, R.id.edittext_receive_address, "上海市示例路2号");
		add.findViewById(R.id.topRightBtn).performClick(); // save
		waitFor(() -> add.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		assertEquals("地址已添加", dialogText());
		dialogOk();
		// returnTo asserts the form is finishing after the dialog's OK, then passes its result so
		// the list shows the new address.
		returnTo(list, add);
		assertTrue(screen(list).contains("地址1:\n收货人：\n李四"));
		tapRow(list, R.id.address_List, 1);
		list.onBackPressed();
		returnTo(co, list);
		assertTrue(screen(co).contains("收货人：\n李四\n邮编：\n200000\n地址：\n上海市示例路2号"));
		assertTrue(screen(submit(co)).contains("订单提交成功"));
		Set<String> cleartext = StubServer.start().cleartextPaths; // the login and the token's requests went over HTTPS
		// cleartextPaths holds the paths the server saw over plain HTTP; neither the login path
		// nor the portal path may be among them.
		assertFalse(cleartext.toString(), cleartext.contains("/mydhc/login.jsp") || cleartext.contains("/store/portal"));
	}

	@Test
	public void quickOrderRowErrorsAndSeriesCount() {
		MainActivity main = launch();
		// Row 1 exceeds its quota, row 2 exceeds its stock and row 3 has an unknown code. Only the
		// fourth row is accepted, so one item goes into the cart.
		Activity qo = quickOrder(main, "10009", "3", "10012", "1", "99999", "1", "10013", "2");
		assertEquals("已加入购物车1件商品", toast());
		String s = screen(qo); // rows with errors stay, the accepted one goes
		assertTrue(s, s.contains("10009\n3\n超过限购数量，每人限购2件\n10012\n1\n库存不足，仅剩0件\n99999\n1\n无效的商品编号\n添加商品"));
		Activity cart = openTab(main, PageTarget.SHOPPING_CART);
		waitFor(() -> cart.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		assertTrue(screen(cart).contains("润唇膏 粉色\n10013\n￥29\n-\n2\n+"));
	}

	@Test
	public void stockGoesDownWithEachOrder() {
		MainActivity main = launch();
		for (int i = 0; i < 2; i++) { // 10014 has 5 in stock
			submit(checkout(main, "10014", "2"));
		}
		// Two orders of 2 take the stock of 5 down to 1, so this third request for 2 is refused.
		Activity qo = quickOrder(main, "10014", "2");
		assertTrue(screen(qo).contains("10014\n2\n库存不足，仅剩1件"));
	}

	@Test
	public void myCouponsNotUsedAndUsedTabs() {
		MainActivity main = launch();
		Activity coupons = myDhc(main, R.id.myPreferential);
		waitForText(coupons, "券号：C1002");
		assertTrue(screen(coupons).contains("满100减10元\n满100元减10元\n券号：C1001\n有效期至：2099-12-31"));
		click(coupons, R.id.usedBtn);
		waitForText(coupons, "券号：C0901\n使用订单：202401150001");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the slide ends
		// Once the slide ends, the not-used list is out of view, so its coupon no longer appears
		// in the visible text.
		assertFalse(screen(coupons).contains("C1001"));
	}

	/** Legacy graphics measure a character as one pixel, so a narrow screen is what makes the table overflow. */
	@Test
	@Config(qualifiers = "w80dp")
	public void pointsHistoryHeaderAndRowsScrollTogether() {
		MainActivity main = launch();
		Activity points = myDhc(main, R.id.integrateInfo);
		waitForText(points, "2024-01-01\n注册赠送\n500\n0\n新会员");
		HorizontalScrollView head = points.findViewById(R.id.head).findViewById(R.id.horizontalScrollView1);
		// The header's 15 px scroll must be copied to each row's own scroll view.
		head.scrollTo(15, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = points.getWindow().getDecorView(); // a frame is drawn: the rows' smooth scroll ends
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		ListView list = points.findViewById(R.id.list);
		// Child 1 is a row whose inner scroll view must now sit at the same 15 px.
		assertEquals(15, list.getChildAt(1).findViewById(R.id.horizontalScrollView1).getScrollX());
	}
}
