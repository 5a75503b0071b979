/*
 * Robolectric tests of the account screens. Each test drives the app from a launched MainActivity
 * through AppDriver's helpers, against the in-process StubServer, and checks screen text, toasts
 * and dialogs. Some tests move LoginManager's clock or read its state through its static fields by
 * reflection. Others use StubServer.changeNextReply to alter exactly one reply, so a failure path
 * runs before the normal one.
 */
package com.dalnofen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.ui.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Account jobs 22-26: login, Alipay login and register, forgot password, My DHC, modify info. */
public class AccountTest extends AppDriver {

	@Test
	public void loginShowsProfileAndLogoutReturnsToLoginPage() throws Exception {
		// The profile is filled in from a reply that arrives on another thread, so the address is
		// polled for after logIn returns.
		Activity my = logIn(launch(), "13800000001", "123456");
		waitForText(my, "北京市朝阳区示例路1号");
		String s = screen(my);
		assertTrue(s, s.contains("张三") && s.contains("500") && s.contains("1990-01-01") && s.contains("欢迎回来"));
		// Clicking this view logs out; the helper then waits for the login form to come back.
		click(my, R.id.unresigster);
		assertBackOnTheLoginPage(my);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyFieldsTheirHints() throws Exception {
		// Each click with a field missing shows its hint toast at once, because click idles the
		// main looper. Only the last attempt, with both fields filled, needs the server and so
		// needs waitFor.
		Activity my = openTab(launch(), PageTarget.MY_DHC);
		click(my, R.id.login);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(my, R.id.input_no, "13800000001");
		click(my, R.id.login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(my, R.id.input_pwd, "654321");
		click(my, R.id.login);
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginManager.isLoggedIn());
	}

	@Test
	public void rememberMeKeepsTheLoginAfterARestart() throws Exception {
		MainActivity main = launch();
		Activity my = openTab(main, PageTarget.MY_DHC);
		// The box is ticked on this tab instance, but logIn starts a new one through openTab. The
		// test therefore passes only if the choice is kept outside this activity.
		click(my, R.id.rememberMe);
		logIn(main, "13900000002", "abc123");
		// resetLoginState clears only LoginManager's static fields, so a login saved to storage
		// survives into the second launch.
		resetLoginState(); // the process ends; the saved login stays
		MainActivity again = launch();
		assertTrue("home tab knows the login at start", screen(openTab(again, PageTarget.FIRST_PAGE)).contains("注销"));
		waitForText(openTab(again, PageTarget.MY_DHC), "李四");
	}

	@Test
	public void badTokenShowsReLoginDialog() throws Exception {
		Activity my = logIn(launch(), "13800000001", "123456");
		// The login time is moved back by just over an hour, so the next sign-in click makes the
		// app check the token first.
		anHourPasses();
		StubServer.start().reset(); // the server forgets its sessions
		click(my, R.id.signup);
		// The dialog may not exist on the first polls, so the null check comes before its text is
		// read.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && screen(ShadowDialog.getLatestDialog()).contains("登录已失效"));
		ShadowDialog.getLatestDialog().findViewById(R.id.idOk).performClick();
		my.onWindowFocusChanged(true); // the host's part: the tab's window has focus again
		assertBackOnTheLoginPage(my);
	}

	@Test
	public void alipayLoginOpensWebPageAndFastLoginLogsAKnownAccountIn() throws Exception {
		Activity my = openTab(launch(), PageTarget.MY_DHC);
		click(my, R.id.alipayLogin);
		// The Intent is peeked, not taken, so next(my) can still start the web activity from it.
		// It is also kept so both results can be delivered to it later.
		Intent request = shadowOf(my).peekNextStartedActivity();
		Activity wap = next(my);
		String url = shadowOf((WebView) wap.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://mapi.alipay.com/gateway.do?") && url.contains("service=wap.user.common.login"));
		// The first fast-login reply has no Data object and must fail the login. The second keeps
		// Data but blanks usable_point and must still log in.
		StubServer.start().changeNextReply("/alipay/fastlogin.jsp", reply -> reply.remove("Data"));
		// receiveResult hands the tab a result as if the web activity had finished with this user
		// id.
		shadowOf(my).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("userId", "buyer@alipay.example"));
		waitFor(() -> my.getString(R.string.str_login_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginManager.isLoggedIn());
		StubServer.start().changeNextReply("/alipay/fastlogin.jsp", reply -> reply.getAsJsonObject("Data").addProperty("usable_point", ""));
		shadowOf(my).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("userId", "buyer@alipay.example"));
		waitForText(my, "张三");
		assertTrue(LoginManager.isLoggedIn());
	}

	@Test
	public void unknownAlipayAccountRegistersThenLogsIn() throws Exception {
		MainActivity main = launch();
		Activity my = openTab(main, PageTarget.MY_DHC);
		click(my, R.id.alipayLogin);
		// getNextStartedActivity takes the web page's Intent off the queue. The peek in the next
		// line then sees only the registration page the app starts for an unknown user id.
		shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("userId", "new@alipay.example"));
		waitFor(() -> shadowOf(my).peekNextStartedActivity() != null);
		Activity reg = next(my);
		type(reg, R.id.phoneNo, "13700000003");
		click(reg, R.id.getVerfiyCode);
		waitFor(() -> "验证码已发送至13700000003".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read back from StubServer for that phone, so the test does not depend on its
		// value.
		type(reg, R.id.verification_code, StubServer.start().verificationCode("13700000003"));
		type(reg, R.id.user_name, "王五");
		type(reg, R.id.address, "广州市示例街3号");
		click(reg, R.id.birthday);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1992, 4, 6);
		// DatePicker months are zero-based, so the 4 passed above is May, and the profile later
		// shows month 05.
		picker.findViewById(R.id.idOk).performClick();
		// This fast login gets a Data object with usable_point removed entirely, a missing field
		// rather than the blank one tested earlier.
		StubServer.start().changeNextReply("/alipay/fastlogin.jsp", reply -> reply.getAsJsonObject("Data").remove("usable_point"));
		click(reg, R.id.submit);
		waitFor(reg::isFinishing);
		Activity again = openTab(main, PageTarget.MY_DHC);
		waitForText(again, "王五");
		assertTrue(screen(again), screen(again).contains("1992-05-06"));
		click(again, R.id.unresigster); // the new account has no known password
		assertBackOnTheLoginPage(again);
		type(again, R.id.input_no, "13700000003");
		type(again, R.id.input_pwd, "999999");
		click(again, R.id.login);
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgotPasswordResetsThenTheNewPasswordLogsIn() throws Exception {
		MainActivity main = launch();
		// open clicks resetPwd and then starts the activity that the click requested.
		Activity fp = open(openTab(main, PageTarget.MY_DHC), R.id.resetPwd);
		type(fp, R.id.phone_content_edit, "13900000002");
		click(fp, R.id.btn_get_verification_code);
		waitForText(fp, fp.getString(R.string.send_success_tip));
		type(fp, R.id.verification_code_content_edit, StubServer.start().verificationCode("13900000002"));
		type(fp, R.id.new_password_content_edit, "newpw9");
		type(fp, R.id.sure_password_content_edit, "newpw9");
		click(fp, R.id.btn_sure);
		waitFor(() -> "密码已重置，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
		// logIn returns only once LoginManager reports a login, so reaching the end means the new
		// password was accepted.
		logIn(main, "13900000002", "newpw9");
	}

	@Test
	public void resetChecksItsInputsAndAWrongCode() throws Exception {
		Activity fp = open(openTab(launch(), PageTarget.MY_DHC), R.id.resetPwd);
		type(fp, R.id.phone_content_edit, "13900000002");
		// A code reply without Status must still count as sent, as the next toast checks.
		StubServer.start().changeNextReply("/mydhc/getcode.jsp", reply -> reply.remove("Status"));
		click(fp, R.id.btn_get_verification_code);
		waitFor(() -> "验证码已发送至13900000002".equals(ShadowToast.getTextOfLatestToast()));
		// Each row holds phone, code, new password, confirmation and the expected toast. Each row
		// passes exactly one more check than the row before. All rows are refused without a reply,
		// so the toast is read with no waiting.
		String[][] steps = { { "", "", "", "", "请输入手机号码" }, { "13900000002", "", "", "", "请输入验证码" },
				{ "13900000002", "111111", "", "", "请输入新密码" }, { "13900000002", "111111", "a!", "", "密码为5到20位字母或数字" },
				{ "13900000002", "111111", "newpw9", "", "请再次输入新密码" },
				{ "13900000002", "111111", "newpw9", "newpw8", "两次输入的密码不一致" } };
		for (String[] s : steps) {
			type(fp, R.id.phone_content_edit, s[0]);
			type(fp, R.id.verification_code_content_edit, s[1]);
			type(fp, R.id.new_password_content_edit, s[2]);
			type(fp, R.id.sure_password_content_edit, s[3]);
			click(fp, R.id.btn_sure);
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// With the confirmation now matching, every local check passes, and the server refuses
		// code 111111.
		type(fp, R.id.sure_password_content_edit, "newpw9");
		click(fp, R.id.btn_sure);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInAfterTheHourlyTokenCheckAddsPointsOncePerDay() throws Exception {
		Activity my = logIn(launch(), "13800000001", "123456");
		anHourPasses(); // the valid token is checked first, then the sign-in goes on
		// Replacing Data with an empty JSON array makes the token-check reply unparseable once.
		// changeNextReply affects only the next reply, so the second click succeeds.
		StubServer.start().changeNextReply("/mydhc/userinfo.jsp", reply -> reply.add("Data", new JsonArray()));
		click(my, R.id.signup); // a check reply that does not parse ends the sign-in as a failed request
		// The progress view turning GONE marks the end of the failed attempt before the next
		// click.
		waitFor(() -> my.findViewById(R.id.progress).getVisibility() == View.GONE);
		click(my, R.id.signup);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && screen(ShadowDialog.getLatestDialog()).contains("签到成功，获得10积分"));
		// The held 500 points plus the 10 for signing in give 510; the repeat sign-in must leave
		// 510 unchanged.
		assertTrue(screen(my).contains("510"));
		ShadowDialog.getLatestDialog().dismiss();
		click(my, R.id.signup);
		waitFor(() -> screen(ShadowDialog.getLatestDialog()).contains("今天已经签到过了"));
		assertTrue(screen(my).contains("510"));
	}

	@Test
	public void myDhcShowsTheNoticeAndOpensItsPages() throws Exception {
		Activity my = logIn(launch(), "13800000001", "123456");
		// The notice is checked through the canvas's recorded draw calls: the first text drawn on
		// the 480x40 bitmap must be the notice.
		View notice = my.findViewById(R.id.scrollingView);
		waitFor(() -> ((View) notice.getParent()).getVisibility() == View.VISIBLE);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 40, Bitmap.Config.ARGB_8888));
		notice.draw(canvas);
		assertEquals("会员日全场满250元包邮", shadowOf(canvas).getDrawnTextEvent(0).text);
		// ids and pages are parallel arrays: each click must start the class with the same index
		// in the com.dalnofen.app.ui package.
		int[] ids = { R.id.myOrder, R.id.myCollection, R.id.myPreferential, R.id.integrateInfo, R.id.modifyUserInfo, R.id.topRightBtn };
		String[] pages = { "MyOrderListActivity", "FavoritesActivity", "PreferentialListActivity", "PointDetailActivity",
				"ModifyUserInfoActivity", "MoreActivity" };
		for (int i = 0; i < ids.length; i++) {
			click(my, ids[i]);
			// getNextStartedActivity removes each Intent, so each pass sees only its own click's
			// request.
			assertEquals("com.dalnofen.app.ui." + pages[i], shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}
		// The points entry is clicked again, this time to start the page and keep its Intent.
		click(my, R.id.integrateInfo);
		Intent pointsPage = shadowOf(my).getNextStartedActivity();
		Activity points = start(pointsPage);
		waitForText(points, "新会员");
		View head = points.findViewById(R.id.head).findViewById(R.id.horizontalScrollView1);
		// The listener count is taken before the refreshes, so the final assert shows that binding
		// the rows again adds no listeners.
		int followers = followers(head);
		for (int i = 0; i < 3; i++) { // each refresh binds the rows again
			pullToRefresh(points.findViewById(R.id.list));
			waitFor(() -> points.findViewById(R.id.progress).getVisibility() == View.GONE);
		}
		assertEquals(followers, followers(head));
		// Starting the kept Intent after the reset checks that the points page handles a
		// logged-out start and shows no history.
		resetLoginState(); // the process ends; the system opens the points page again, logged out
		assertFalse(screen(start(pointsPage)).contains("新会员"));
	}

	@Test
	public void modifyUserInfoSavesAndMyDhcShowsTheChange() throws Exception {
		MainActivity main = launch();
		Activity mod = open(logIn(main, "13800000001", "123456"), R.id.modifyUserInfo);
		waitFor(() -> "张三".equals(text(mod, R.id.user_name)));
		type(mod, R.id.user_name, "张小三");
		type(mod, R.id.address, "北京市海淀区新址5号");
		click(mod, R.id.birthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month index 1 is February, so the field is expected to read month 02.
		picker.updateDate(1991, 1, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1991-02-03".equals(text(mod, R.id.birthday)));
		click(mod, R.id.submit);
		waitFor(mod::isFinishing);
		String s = screen(openTab(main, PageTarget.MY_DHC));
		assertTrue(s, s.contains("张小三") && s.contains("北京市海淀区新址5号") && s.contains("1991-02-03"));
	}

	/** Logged out, My DHC shows its login page again. */
	private static void assertBackOnTheLoginPage(Activity my) {
		// The login field exists only once the tab shows its login layout, so polling for it marks
		// the switch back.
		waitFor(() -> my.findViewById(R.id.input_no) != null);
		assertFalse(LoginManager.isLoggedIn());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** How many row scrollers follow the points header's scroll. */
	private static int followers(View header) throws Exception {
		// The private fields scrollListenerHolder and listeners are read by name. If either field
		// is renamed, this throws NoSuchFieldException.
		Field f = header.getClass().getDeclaredField("scrollListenerHolder");
		f.setAccessible(true);
		Object holder = f.get(header);
		f = holder.getClass().getDeclaredField("listeners");
		f.setAccessible(true);
		return ((java.util.List<?>) f.get(holder)).size();
	}

	/** The app's clock runs on: the last reply LoginManager saw is now more than an hour old. */
	private static void anHourPasses() throws Exception {
		Field f = LoginManager.class.getDeclaredField("lastLoginTime");
		f.setAccessible(true);
		// 3600001 ms is one hour plus one millisecond, so the last reply is strictly more than an
		// hour old.
		f.setLong(null, f.getLong(null) - 3600001L);
	}
}
