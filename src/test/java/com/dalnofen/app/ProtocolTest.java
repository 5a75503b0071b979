/*
 * Sends a product-list request through JsonParser with a listener and checks what reaches that
 * listener. The caller's what value and the protocol id arrive together, and the reply text parses
 * into a product list. That list has a zero code and between one and ten items.
 */
package com.dalnofen.app;

import static org.junit.Assert.*;

import com.dalnofen.app.msg.GetProductListReq;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;

import org.junit.Test;

/**
 * The app's own transport against the server stand-in: a portal request (protid 5) through
 * JsonParser, read where it reaches the ResponseListener. (Login through LoginManager's listener
 * path, right and wrong password, is AccountTest's.)
 */
public class ProtocolTest extends AppDriver {
	// held here as the app's screens hold them: the request thread keeps its handler weakly
	private String reply;
	private int[] ids;
	/**
	 * Writes reply before ids, because the test waits on ids alone and then reads reply.
	 */
	private final ResponseListener listener = (msg, what, protId) -> {
		reply = msg;
		ids = new int[] { what, protId };
	};
	private JsonParser parser;

	@Test
	public void portalRequestReachesTheListenerAsAProductList() {
		GetProductListReq req = new GetProductListReq();
		req.setType(2, 0);
		req.setPageNo(1);
		parser = new JsonParser(listener);
		// 7 is the caller's what value, so it should come back first in ids, with protid 5 second.
		parser.sendRequest(req, 7);
		waitFor(() -> ids != null);
		assertArrayEquals(new int[] { 7, 5 }, ids);
		GetProductListRes res = JsonParser.fromJson(reply, GetProductListRes.class);
		assertEquals(0, res.getCode());
		assertTrue(res.getData().size() > 0 && res.getData().size() <= 10);
		assertNotNull(res.getData().get(0).getProductId());
	}
}
