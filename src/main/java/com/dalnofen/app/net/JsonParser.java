/*
 * Sends requests through HttpLoader and provides a Gson decoding helper. All three send methods
 * pass their results to one ResponseHandler, which wraps the listener given to the constructor.
 * The login send uses -1 as its what value. The external send takes the path and the what value
 * from the caller. The protocol send always posts to one fixed portal path.
 */
package com.dalnofen.app.net;

import com.dalnofen.app.msg.DhcLoginReq;
import com.dalnofen.app.msg.ExternalReqHeadMsg;
import com.dalnofen.app.msg.ReqHeadMsg;
import com.google.gson.Gson;
import com.fenbevan.common.image.HttpLoader;

/**
 * 发送数据请求，并提供对JSON字符串的解析
 */
public final class JsonParser {
	/**
	 * Created once per parser and shared by every request, so all responses reach the same
	 * listener.
	 */
	private ResponseHandler handler = null;

	public JsonParser(ResponseListener listener) {
		handler = new ResponseHandler(listener);
	}
	
	public void sendLoginRequest(DhcLoginReq req,String path) {
		HttpLoader.asyncStringRequest("https://shop.example"+path, req, handler, -1);
	}
	
	public void sendExternalRequest(ExternalReqHeadMsg req,String path,int what) {
		HttpLoader.asyncStringRequest("https://shop.example"+path, req, handler, what);
	}
	public void sendRequest(ReqHeadMsg req,int what) {
		HttpLoader.asyncProtocolRequest("https://shop.example/store/portal", req, handler, what);
	}

	

	/**
	 * 将JSon字符串解析成相应对象
	 * 
	 * @param msg JSon格式的字符串
	 * @param clazz 目标类
	 * @return 解析后的对象，失败时为null
	 */
	public static <T> T fromJson(String msg, Class<T> clazz) {
		T model = null;
		Gson gson = new Gson();
		try {
			model = gson.fromJson(msg, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when any exception is thrown, and also when Gson itself yields null, as it
		// does for null input.
		return model;
	}

}
