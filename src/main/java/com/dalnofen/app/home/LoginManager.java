/*
 * Holds the signed-in user's state in static fields shared by every instance. It restores that
 * state from AppConfig properties once per process and writes it back after each successful login
 * or profile refresh, when auto-login or remember-login is on. sendRequest routes authenticated
 * calls: if the last login is more than an hour old, it first sends a user-info query with id -2
 * and holds the original request. That request is replayed with the token once the query returns
 * status S. onResponse splits replies by id: -2 profile check, -1 login, -3 Alipay fast login, and
 * any other id goes to the pending listener. Each instance holds only one pending request at a
 * time.
 */
package com.dalnofen.app.home;

import android.app.Activity;
import android.text.TextUtils;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcAliLoginReq;
import com.dalnofen.app.msg.DhcLoginReq;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcQueryUserInfoReq;
import com.dalnofen.app.msg.DhcQueryUserInfoRes;
import com.dalnofen.app.msg.ExternalReqHeadMsg;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.dalnofen.app.ui.CustomDialog;
import com.fenbevan.common.AppConfig;

/**
 * 登陆管理器
 */
public final class LoginManager implements ResponseListener {
	/**
	 * Guards the property restore in the constructor so that later instances reuse the static
	 * state already loaded.
	 */
	private static boolean initialized = false;
	private static boolean rememberLogin = false; // 记住密码
	private static String userName = null;
	private static String password = null;
	/**
	 * Package-visible so TokenExpiredClickListener can clear it; isLoggedIn treats any non-null
	 * value as logged in.
	 */
	static DhcLoginRes loginResult = null;
	private static boolean autoLogin = false; // 自动登录
	private static long userLoginTime = 0; // 用户上次登录时间
	/**
	 * Moves forward on each successful login, profile check and non-null forwarded reply, and
	 * sendRequest measures the one-hour window from it. userLoginTime is set only by saveLogin and
	 * the restore.
	 */
	private static long lastLoginTime = 0; // 记录每次登录时间，注意是不同于userLoginTime
	JsonParser requester = null;
	/**
	 * The four pending fields hold the request sendRequest is routing, so a -2 or -1 reply can
	 * replay it to the same path and id and report to the same listener.
	 */
	private ExternalReqHeadMsg pendingRequest = null;
	private String pendingPath = null;
	ResponseListener pendingListener = null;
	private int pendingType = -1;
	/**
	 * Created on the first aliLogin call and reused after that.
	 */
	private com.alipay.a.c aliPayClient = null;
	private Activity activity = null;
	/**
	 * Package-visible so AliLoginListener can record the account it receives.
	 */
	String aliAccount = null; // 支付宝钱包帐户

	public LoginManager(Activity activity) {
		this.activity = activity;
		requester = new JsonParser(this);

		// The restore runs only when autoLogin is on and hasLogin is "true". A missing customer
		// number leaves loginResult null, so isLoggedIn stays false.
		if (!initialized) {
			autoLogin = Boolean.parseBoolean(AppConfig.getProperty("autoLogin"));
			userName = AppConfig.getProperty("loginUsr");
			if (autoLogin) {
				String hasLogin = AppConfig.getProperty("hasLogin");
				if (!TextUtils.isEmpty(hasLogin) && hasLogin.equals("true")) {
					String temp = AppConfig.getProperty("userLoginTime");
					if (!TextUtils.isEmpty(temp)) {
						userLoginTime = Long.parseLong(temp);
					}

					// 没有客户号时不恢复登录信息
					String cust_no = AppConfig.getProperty("loginCust_no");
					if (!TextUtils.isEmpty(cust_no)) {
						loginResult = new DhcLoginRes();
						loginResult.setData(new DhcLoginRes.Data());
						loginResult.setAddress(AppConfig
								.getProperty("loginAddress"));
						loginResult.setBirthday(AppConfig
								.getProperty("loginBirthday"));
						loginResult.setCust_name(AppConfig
								.getProperty("loginCust_name"));
						loginResult.setCust_no(cust_no);
						loginResult.setEmail(AppConfig
								.getProperty("loginEmail"));
						loginResult.setMobile(AppConfig
								.getProperty("loginMobile"));
						loginResult.setPost_no(AppConfig
								.getProperty("loginPost_no"));
						loginResult.setSex(AppConfig.getProperty("loginSex"));
						loginResult.setTel(AppConfig.getProperty("loginTel"));
						loginResult
								.setToken(AppConfig.getProperty("loginToken"));
						loginResult.setUserid(AppConfig
								.getProperty("loginUserid"));
						loginResult
								.setUsable_point(Long.parseLong(AppConfig
										.getProperty("loginUsable_point")));
						// 消息中心
						loginResult.setShow_message(AppConfig
								.getProperty("showMessage"));
						// 状态，告知页面登陆成功
						loginResult.setStatus("S");

						temp = AppConfig.getProperty("lastLoginTime");
						if (!TextUtils.isEmpty(temp)) {
							lastLoginTime = Long.parseLong(temp);
						}
						temp = AppConfig.getProperty("autoLogin");
						if (TextUtils.isEmpty(temp)) {
							autoLogin = Boolean.parseBoolean(temp);
						}
					}
				}
			}
			initialized = true;
		}
	}

	/**
	 * 保存成功的登陆信息
	 * 
	 * @param data 登录结果
	 * @param rememberLoginFlag 是否记住登录
	 */
	public static void saveLogin(DhcLoginRes data, boolean rememberLoginFlag) {
		// Both timestamps get the same value here; later profile checks and forwarded replies move
		// only lastLoginTime.
		lastLoginTime = System.currentTimeMillis();
		userLoginTime = lastLoginTime;
		loginResult = data;
		rememberLogin = rememberLoginFlag;

		// 检查登录标记
		persistLogin();
	}

	/**
	 * Saved at once, so the restore on the next process start reads the new value.
	 */
	public static void setAutoLogin(boolean flag) {
		autoLogin = flag;
		if (autoLogin) {
			AppConfig.saveProperty("autoLogin", "true");
		} else {
			AppConfig.saveProperty("autoLogin", "false");
		}
	}

	public static boolean isLoggedIn() {
		return !(null == loginResult);
	}

	/**
	 * 登出
	 */
	public static void logout() {
		// Clears only the in-memory result and the hasLogin flag. The saved profile properties
		// stay, but the restore ignores them while hasLogin is not "true".
		loginResult = null;
		AppConfig.saveProperty("hasLogin", "false");
	}

	public static boolean isAutoLogin() {
		return autoLogin;
	}

	public static DhcLoginRes getLoginResult() {
		return loginResult;
	}

	/**
	 * 过期清除数据
	 */
	public static void expireSession() {
		// The condition reduces to "auto-login off or remember-login on"; with auto-login on and
		// remember-login off, the session survives.
		if (!autoLogin || (autoLogin && rememberLogin)) {
			loginResult = null;
			AppConfig.saveProperty("hasLogin", "false");
		}
	}

	public static String getUserName() {
		return userName;
	}

	private static void persistLogin() {
		// Nothing is written unless one of the two flags is on, so a plain login lives only in
		// memory and is gone after a restart.
		if (autoLogin || rememberLogin) {
			if (null == loginResult) {
				return;
			}
			AppConfig.saveProperty("loginAddress", loginResult.getAddress());
			AppConfig.saveProperty("loginBirthday", loginResult.getBirthday());
			AppConfig.saveProperty("loginCust_name",
					loginResult.getCust_name());
			AppConfig.saveProperty("loginCust_no", loginResult.getCust_no());
			AppConfig.saveProperty("loginEmail", loginResult.getEmail());
			AppConfig.saveProperty("loginMobile", loginResult.getMobile());
			AppConfig.saveProperty("loginPost_no", loginResult.getPost_no());
			AppConfig.saveProperty("loginSex", loginResult.getSex());
			AppConfig.saveProperty("loginTel", loginResult.getTel());
			AppConfig.saveProperty("loginToken", loginResult.getToken());
			AppConfig.saveProperty("loginUserid", loginResult.getUserid());
			AppConfig.saveProperty("loginUsable_point",
					Long.toString(loginResult.getUsable_point()));
			AppConfig.saveProperty("loginExpire",
					Long.toString(loginResult.getExpire()));
			// An empty user name keeps the loginUsr value saved earlier.
			if (!TextUtils.isEmpty(userName)) {
				AppConfig.saveProperty("loginUsr", userName);
			}
			AppConfig.saveProperty("hasLogin", "true");
			AppConfig
					.saveProperty("lastLoginTime", Long.toString(lastLoginTime));
			AppConfig.saveProperty("userLoginTime",
					Long.toString(userLoginTime));
			// 消息中心
			AppConfig.saveProperty("showMessage",
					loginResult.getShow_message());
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param msg 请求消息
	 * @param relativePath 请求的相对路径
	 * @param id 标识
	 * @param target 结果回调
	 */
	public final void sendRequest(ExternalReqHeadMsg msg, String relativePath,
			int id, ResponseListener target) {
		// Negative ids are refused. onResponse keeps -1, -2 and -3 for this class's own requests,
		// and only other ids reach the pending listener with their original status.
		if (id < 0) {
			throw new RuntimeException();
		}
		if (null == target) {
			throw new RuntimeException();
		}
		pendingRequest = msg;
		pendingPath = relativePath;
		pendingListener = target;
		pendingType = id;
		// Example: a lastLoginTime of 0 (nothing restored and no login in this run) always takes
		// the check path, as does any time more than 3,600,000 ms (one hour) old. The check reads
		// loginResult's customer number and token, so loginResult must be set before calling.
		if (System.currentTimeMillis() > lastLoginTime + 3600000) {
			pendingRequest = msg;
			pendingPath = relativePath;
			pendingListener = target;
			pendingType = id;
			DhcQueryUserInfoReq requestMsg = new DhcQueryUserInfoReq();
			requestMsg.setCust_no(loginResult.getCust_no());
			requestMsg.setToken(loginResult.getToken());
			requester.sendExternalRequest(requestMsg, "/mydhc/userinfo.jsp", -2);
		} else {
			requester.sendExternalRequest(msg, relativePath, id);
		}
	}

	@Override
	public final void onResponse(String json, int requestId, int status) {
		// A null body or an unparsable reply is passed to the pending listener as null with id -2
		// and status 0, and the held request is not sent.
		if (-2 == requestId) // 验证用户身份
		{
			if (null == json) {
				if (null != pendingListener) {
					pendingListener.onResponse(null, requestId, 0);
				}
			} else {
				DhcQueryUserInfoRes userInfoBean = JsonParser.fromJson(json,
						DhcQueryUserInfoRes.class);
				if (null == userInfoBean) {
					if (null != pendingListener) {
						pendingListener.onResponse(null, requestId, 0);
					}
					return;
				}
				String st = userInfoBean.getStatus();
				// Only status S refreshes the profile fields, keeps the existing token and replays
				// the held request with it. Any other status shows the expired-token dialog, and
				// the pending listener gets no reply.
				if (!TextUtils.isEmpty(st) && st.equals("S")) {
					DhcQueryUserInfoRes.Data data = userInfoBean.getData();
					loginResult.setAddress(data.getAddress());
					loginResult.setBirthday(data.getBirthday());
					loginResult.setCust_name(data.getName());
					loginResult.setEmail(data.getEmail());
					loginResult.setMobile(data.getMobile());
					loginResult.setTel(data.getTel());
					loginResult.setSex(data.getSex());
					loginResult.setPost_no(data.getPost_no());
					// 消息中心
					loginResult.setShow_message(data.getShow_message());
					// 用户剩余积分
					String val = data.getPoint();
					// An empty point value keeps the previous balance.
					if (!TextUtils.isEmpty(val)) {
						loginResult.setUsable_point(Long.parseLong(val));
					}

					// Restarts the one-hour window, so a sendRequest within it goes straight out.
					lastLoginTime = System.currentTimeMillis();

					// 检查登录标记
					persistLogin();

					pendingRequest.setToken(loginResult.getToken());
					requester.sendExternalRequest(pendingRequest, pendingPath, pendingType);
				} else {
					// 掉线，显示重新登录
					CustomDialog dlg = new CustomDialog(
							activity,
							R.string.str_invalid_token,
							new TokenExpiredClickListener(this),
							(byte) 0);
					dlg.show();
				}
			}
		} else if (-1 == requestId) // 登录
		{
			// Login replies get the same null handling. Any reply that parses becomes loginResult
			// whatever its status, and its token goes onto the held request before that request is
			// replayed.
			if (null == json) {
				if (null != pendingListener) {
					pendingListener.onResponse(null, requestId, 0);
				}
			} else {
				DhcLoginRes loginBean = JsonParser.fromJson(json, DhcLoginRes.class);
				if (null == loginBean) {
					if (null != pendingListener) {
						pendingListener.onResponse(null, requestId, 0);
					}
					return;
				}

				lastLoginTime = System.currentTimeMillis();
				loginResult = loginBean;
				// 检查登录标记
				persistLogin();

				pendingRequest.setToken(loginBean.getToken());
				requester.sendExternalRequest(pendingRequest, pendingPath, pendingType);
			}
		} else if (-3 == requestId) // 支付宝信任登陆
		{
			// The reply is passed on with status forced to 0; the held request fields are not
			// used.
			if (null != pendingListener) {
				pendingListener.onResponse(json, requestId, 0);
			}
		} else {
			if (null != pendingListener) {
				// A non-null reply to a forwarded request also counts as activity and restarts the
				// one-hour window.
				if (null != json) {
					lastLoginTime = System.currentTimeMillis();
				}
				pendingListener.onResponse(json, requestId, status);
			}
		}
	}

	/**
	 * 支付宝信任登陆启动
	 * 
	 * @param lastAccount 已知的支付宝帐户，为空时启动支付宝获取
	 * @param callback 结果回调
	 */
	public final void aliLogin(String lastAccount,
			ResponseListener callback) {
		// Overwrites any listener left by sendRequest, so the -3 reply reaches this callback.
		pendingListener = callback;
		if (null == aliPayClient) {
			aliPayClient = new com.alipay.a.c(activity);
		}

		// With no known account, the client is started only when com.alipay.a.c.a(activity)
		// returns true. Otherwise nothing is sent and the callback is never called.
		if (TextUtils.isEmpty(lastAccount)) {
			if (com.alipay.a.c.a(activity)) {
				aliPayClient.a(new AliLoginListener(this));
			}
		} else {
			aliAccount = lastAccount;
			DhcAliLoginReq requestMsg = new DhcAliLoginReq();
			requestMsg.setAcct(lastAccount);
			requester.sendExternalRequest(requestMsg, "/alipay/fastlogin.jsp",
					-3);
		}
	}

	/**
	 * 登陆
	 * 
	 * @param account 帐号
	 * @param password 密码
	 * @param target
	 *            返回结果以文档为准
	 */
	public final void login(String account, String password,
			ResponseListener target) {
		LoginManager.userName = account;
		LoginManager.password = password;
		// A non-null target gets its own JsonParser, so the login reply goes straight to it; with
		// a null target, the reply comes to this object's onResponse.
		JsonParser requester = this.requester;
		if (null != target) {
			requester = new JsonParser(target);
		}

		DhcLoginReq requestMsg = new DhcLoginReq();
		requestMsg.setUserid(userName);
		requestMsg.setPasswd(password);
		// 广告相关数据
		requestMsg.setAd_id(DHCApp.getAdId());
		requestMsg.setAd_type("20");
		// 终端类型
		requestMsg.setMobile_os("2");
		requestMsg.setPhone_id(DHCApp.getPhoneId());
		requestMsg.setVersion(DHCApp.getVersionName());

		requester.sendLoginRequest(requestMsg, "/mydhc/login.jsp");
	}

	public final String getAliAccount() {
		return aliAccount;
	}

}
