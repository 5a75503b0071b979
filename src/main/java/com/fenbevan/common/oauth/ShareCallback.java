/*
 * Result of an authorization attempt started by a channel click.
 */
package com.fenbevan.common.oauth;

public interface ShareCallback {
	// 授权成功则传递token
	public void onSuccess(Object token);
	// 取消时传递null，失败时传递错误信息
	public void onFailure(String info);
}
