/*
 * Listener that LoginManager.aliLogin hands to the com.alipay client. a(String) records the
 * account on the owner and sends the fast-login request with id -3. b() gives the owner's pending
 * listener a null reply with id -3, and a() does nothing.
 */
package com.dalnofen.app.home;

import com.dalnofen.app.msg.DhcAliLoginReq;

final class AliLoginListener implements com.alipay.a.i {

	final LoginManager owner;

	AliLoginListener(LoginManager owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(String accountNo) {
		owner.aliAccount = accountNo;
		DhcAliLoginReq requestMsg = new DhcAliLoginReq();
		requestMsg.setAcct(accountNo);
		owner.requester.sendExternalRequest(requestMsg,
				"/alipay/fastlogin.jsp",
				-3);
	}

	@Override
	public final void b() {
		owner.pendingListener
				.onResponse(null, -3, 0);
	}

}
