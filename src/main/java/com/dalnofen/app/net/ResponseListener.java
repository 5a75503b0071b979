package com.dalnofen.app.net;

/**
 * 数据请求结果监听器。
 *
 */
public interface ResponseListener {

	/**
	 * json数据接收结果回调。
	 * 
	 * @param msg 序列化后的数据包json字符串。如果其为null，则表示数据接收失败。
	 * @param what 请求时传入的what参数。
	 * @param protocolId 协议请求的协议号；非协议请求为-1。
	 */
	public void onResponse(String msg, int what, int protocolId);
	
}
