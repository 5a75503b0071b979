/*
 * Gson target for a Tencent post reply; TencentPostTask treats resultCode 0 as success.
 */
package com.fenbevan.common.oauth;

import com.google.gson.annotations.SerializedName;

class TencentResponse {
	
	@SerializedName("a")
	int resultCode;
	
	@SerializedName("b")
	String errorMessage;
}
