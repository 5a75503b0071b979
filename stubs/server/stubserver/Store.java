/*
 * The shop server stand-in's store and rules (test code, not part of the app). Everything lives
 * in memory as Gson trees seeded from stubs/server/seed.json; keys starting with "_" stay on the
 * server. Portal replies carry code (0 = ok), msg and data; JSP replies Status ("S"/"E"), Message
 * and Data, with the keys the app's msg classes read (Java field names).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {
	private static final String[] PAY_METHODS = { "", "货到付款", "银行转账", "邮局汇款", "在线支付" };
	private static final String BAD_TOKEN = "登录已过期，请重新登录";

	private final JsonObject seed;
	private final JsonArray users;
	private final JsonArray products;
	/**
	 * Tokens are only ever added, so every token issued stays valid while the server runs, even
	 * after a later login and whatever the 86400-second expire in the login reply says.
	 */
	private final Map<String, String> tokens = new HashMap<String, String>(); // token -> cust_no
	private final Map<String, String> codes = new HashMap<String, String>(); // phone -> verification code
	private final Random random = new Random();
	private int seq = 1;
	private int orderSeq = 1;

	Store(String seedFile) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		users = seed.getAsJsonArray("users");
		products = seed.getAsJsonArray("products");
		for (JsonObject u : objs(users)) {
			u.addProperty("passwd", md5(s(u, "password")));
			u.remove("password");
			for (JsonObject a : objs(arr(u, "addresses"))) {
				a.addProperty("receiver_seq", next());
				a.addProperty("default_yn", arr(u, "addresses").get(0) == a ? "1" : "0");
			}
			for (JsonObject p : objs(arr(u, "pointRows"))) {
				p.addProperty("seq", next());
			}
		}
	}

	/**
	 * Tests read the code here, since sendCode only stores it and sends nothing, though its reply
	 * says it was sent.
	 */
	synchronized String verificationCode(String phone) {
		return codes.get(phone);
	}

	/** The shop's back office prices a product anew: its market and discount price both. */
	synchronized void setPrice(String productId, long price) {
		JsonObject p = parentOf(productId);
		p.addProperty("marketPrice", price);
		p.addProperty("discountPrice", price);
	}

	// ---------------------------------------------------------------- portal (code/msg/data)

	synchronized JsonObject portal(int protid, JsonObject req) {
		JsonObject res = obj("code", 0, "msg", "");
		long pageNo = Math.max(1, l(req, "pageNo"));
		long pageSize = l(req, "pageSize") > 0 ? l(req, "pageSize") : 10;
		switch (protid) {
		case 1: { // activities by type
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject a : objs(seed.getAsJsonArray("activities"))) {
				if (l(a, "_type") == l(req, "type")) {
					list.add(pub(a));
				}
			}
			res.add("data", page(list, pageNo, pageSize));
			break;
		}
		case 3: { // categories; a second grade's stock is the number of its products in stock
			JsonArray data = new JsonArray();
			for (JsonObject c : objs(seed.getAsJsonArray("categories"))) {
				JsonObject first = c.deepCopy();
				for (JsonObject second : objs(first.getAsJsonArray("dataSecondGrade"))) {
					int n = 0;
					for (JsonObject p : objs(products)) {
						n += l(p, "_cat") == l(second, "secondGradeId") && l(p, "stock") > 0 ? 1 : 0;
					}
					second.addProperty("stock", n);
				}
				data.add(first);
			}
			res.add("data", data);
			// Always true here, as at protocols 5 and 23: nothing in the request is compared to
			// decide whether data changed.
			res.addProperty("isHaveUpdateData", true);
			break;
		}
		case 5: // product lists
			res.add("data", page(productList((int) l(req, "type"), l(req, "id"), s(req, "keyword")), pageNo, pageSize));
			res.addProperty("isHaveUpdateData", true);
			break;
		case 7: { // content detail: type 0 product id, type 1 news id
			String id = s(req, "id");
			JsonObject item = l(req, "type") == 0 ? parentOf(id) : find(seed.getAsJsonArray("news"), "id", id);
			if (item == null) {
				return obj("code", 1, "msg", "内容不存在");
			}
			String content = s(item, "_content") != null ? s(item, "_content")
					: s(item, "content") != null ? s(item, "content") : s(item, "productSummary");
			res.add("data", obj("content", content));
			break;
		}
		case 9: { // shops, by keyword in name or address
			List<JsonObject> list = new ArrayList<JsonObject>();
			String keyword = s(req, "keyword");
			for (JsonObject shop : objs(seed.getAsJsonArray("shops"))) {
				if (keyword == null || keyword.isEmpty() || s(shop, "name").contains(keyword)
						|| s(shop, "address").contains(keyword)) {
					list.add(shop);
				}
			}
			res.add("data", page(list, pageNo, pageSize));
			break;
		}
		case 11: { // news, newest first, 10 a page
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject n : objs(seed.getAsJsonArray("news"))) {
				list.add(obj("id", l(n, "id"), "title", s(n, "title"), "sendTime", s(n, "sendTime")));
			}
			res.add("data", page(list, pageNo, 10));
			break;
		}
		case 15: { // update info
			JsonObject update = seed.getAsJsonObject("update");
			res.add("data", obj("isUpdate", compareVersions(s(update, "version"), s(req, "programVer")) > 0,
					"updateUrl", s(update, "updateUrl"), "updateDescription", s(update, "updateDescription")));
			break;
		}
		case 19:
			res.add("data", seed.getAsJsonArray("keywords").deepCopy());
			break;
		case 21: // stock update
			// Stock falls only through this protocol: insertOrder checks stock against the cart
			// but never lowers it.
			for (JsonObject d : objs(arr(req, "data"))) {
				for (JsonObject entry : entriesOf(s(d, "productId"))) {
					entry.addProperty("stock", Math.max(0, l(entry, "stock") - l(d, "stockReduce")));
				}
			}
			break;
		case 23: { // the current product for each known id (a series member's id gives its product)
			Set<JsonObject> found = new LinkedHashSet<JsonObject>();
			for (JsonElement id : arr(req, "data")) {
				JsonObject p = id.isJsonPrimitive() ? parentOf(id.getAsString()) : null;
				if (p != null) {
					found.add(p);
				}
			}
			JsonArray data = new JsonArray();
			for (JsonObject p : found) {
				data.add(pub(p));
			}
			res.add("data", data);
			res.addProperty("isHaveUpdateData", true);
			break;
		}
		case 25:
			res.add("data", seed.getAsJsonArray("icons").deepCopy());
			break;
		case 27: { // config values by type
			JsonObject config = seed.getAsJsonObject("config").getAsJsonObject(String.valueOf(l(req, "type")));
			if (config == null) {
				return obj("code", 1, "msg", "配置不存在");
			}
			res.add("data", config.deepCopy());
			break;
		}
		default:
			return obj("code", 1, "msg", "未知协议 " + protid);
		}
		return res;
	}

	private List<JsonObject> productList(int type, long id, String keyword) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonArray ids = null;
		if (type == 0 || type == 3) { // the products of an activity
			JsonObject activity = find(seed.getAsJsonArray("activities"), "id", String.valueOf(id));
			ids = activity != null ? arr(activity, "_products") : new JsonArray();
		} else if (type == 1 || type == 2 || type == 6) { // the fixed lists
			ids = arr(seed.getAsJsonObject("lists"), String.valueOf(type));
		}
		if (ids != null) {
			for (JsonElement e : ids) {
				list.add(parentOf(e.getAsString()));
			}
		} else if (type == 4 || type == 5) { // by second-grade category, or every product
			for (JsonObject p : objs(products)) {
				if (type == 5 || l(p, "_cat") == id) {
					list.add(p);
				}
			}
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : list) {
			if (p != null && (keyword == null || keyword.isEmpty() || s(p, "productName").contains(keyword)
					|| s(p, "productSummary").contains(keyword))) {
				out.add(pub(p));
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- JSP (Status/Message/Data)

	synchronized JsonObject jsp(String path, JsonObject req) {
		switch (path) {
		case "/mydhc/login.jsp": {
			JsonObject u = find(users, "userid", s(req, "userid"));
			if (u == null || !s(u, "passwd").equals(s(req, "passwd"))) {
				JsonObject res = jsp("E", "手机号或密码错误");
				res.add("Data", new JsonObject()); // the app reads Message only when Data is there
				return res;
			}
			return withData(jsp("S", "登录成功"), obj("cust_no", s(u, "cust_no"), "cust_name", s(u, "cust_name"),
					"email", s(u, "email"), "usable_point", l(u, "points"), "userid", s(u, "userid"),
					"post_no", s(u, "post_no"), "address", s(u, "address"), "tel", s(u, "tel"),
					"mobile", s(u, "mobile"), "sex", s(u, "sex"), "birthday", s(u, "birthday"),
					"show_message", s(u, "show_message"), "expire", 86400, "token", issueToken(u)));
		}
		case "/alipay/fastlogin.jsp": {
			JsonObject u = empty(s(req, "acct")) ? null : find(users, "alipay", s(req, "acct"));
			if (u == null) {
				JsonObject res = jsp("S", "该支付宝账户尚未注册，请先注册");
				res.addProperty("is_alipay_user", "0");
				return res;
			}
			JsonObject res = withData(jsp("S", "登录成功"), obj("userid", s(u, "userid"), "cust_no", s(u, "cust_no"),
					"cust_name", s(u, "cust_name"), "sex", s(u, "sex"), "birthday", s(u, "birthday"),
					"email", s(u, "email"), "tel", s(u, "tel"), "mobile", s(u, "mobile"),
					"post_no", s(u, "post_no"), "address", s(u, "address"),
					"usable_point", String.valueOf(l(u, "points")), "token", issueToken(u)));
			res.addProperty("is_alipay_user", "1");
			return res;
		}
		case "/cust/authphone.jsp":
			return sendCode(s(req, "mobile_phone"), false);
		case "/mydhc/getcode.jsp":
			return sendCode(s(req, "tel"), true);
		case "/cust/register.jsp":
			return register(req);
		case "/mydhc/resetpasswd.jsp": {
			String tel = s(req, "tel");
			JsonObject u = find(users, "userid", tel);
			if (u == null) {
				return jsp("E", "该手机号未注册");
			}
			if (empty(s(req, "code")) || !s(req, "code").equals(codes.get(tel))) {
				return jsp("E", "验证码错误");
			}
			if (empty(s(req, "passwd"))) {
				return jsp("E", "请输入新密码");
			}
			u.addProperty("passwd", md5(s(req, "passwd")));
			codes.remove(tel);
			return jsp("S", "密码已重置，请用新密码登录");
		}
		case "/order/publiccoupons.jsp": {
			JsonObject c = find(seed.getAsJsonArray("publicCoupons"), "coupons_id", s(req, "coupons_id"));
			if (c == null) {
				return jsp("E", "优惠券号码无效");
			}
			if (l(req, "order_amt") < l(c, "coupons_con")) {
				return jsp("E", "订单金额满" + l(c, "coupons_con") + "元才能使用该优惠券");
			}
			return withData(jsp("S", "可以使用，抵扣" + l(c, "coupons_amt") + "元"), c.deepCopy());
		}
		default: { // every other path acts for the signed-in user: the token must go with its cust_no
			JsonObject u = auth(req);
			return u == null ? jsp("E", BAD_TOKEN) : signedIn(path, u, req);
		}
		}
	}

	/** The paths that act for user u, whose token came with its cust_no. */
	private JsonObject signedIn(String path, JsonObject u, JsonObject req) {
		switch (path) {
		case "/mydhc/userinfo.jsp":
			return withData(jsp("S", ""), obj("name", s(u, "cust_name"), "address", s(u, "address"),
					"birthday", s(u, "birthday"), "email", s(u, "email"), "mobile", s(u, "mobile"),
					"tel", s(u, "tel"), "sex", s(u, "sex"), "post_no", s(u, "post_no"),
					"show_message", s(u, "show_message"), "point", String.valueOf(l(u, "points"))));
		case "/mydhc/modifyuserinfo.jsp": {
			if (empty(s(req, "name")) || empty(s(req, "address"))) { // the app's login needs both
				return jsp("E", "请填写姓名和地址");
			}
			for (String key : new String[] { "name", "address", "birthday", "email", "sex", "post_no", "tel" }) {
				if (s(req, key) != null) {
					u.addProperty(key.equals("name") ? "cust_name" : key, s(req, key));
				}
			}
			return jsp("S", "资料已修改");
		}
		case "/mydhc/signin.jsp": {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (today.equals(s(u, "lastSignin"))) {
				return jsp("E", "今天已经签到过了，明天再来吧");
			}
			// Every sign-in earns the same seeded signinPoints, with no other rule.
			long points = l(seed, "signinPoints");
			u.addProperty("lastSignin", today);
			u.addProperty("points", l(u, "points") + points);
			addPointRow(u, "每日签到", points, 0, "");
			return withData(jsp("S", "签到成功，获得" + points + "积分"),
					obj("usable_point", l(u, "points"), "cust_no", s(u, "cust_no")));
		}
		case "/order/addresslist.jsp":
			return withData(jsp("S", ""), page(objs(arr(u, "addresses")), l(req, "page_id"), 10));
		case "/order/addaddress.jsp": {
			if (empty(s(req, "receiver")) || empty(s(req, "mobile")) || empty(s(req, "address"))) {
				return jsp("E", "请填写收件人、手机和地址");
			}
			JsonArray addresses = arr(u, "addresses");
			JsonObject a = obj("receiver_seq", next(), "receiver", s(req, "receiver"), "post_no", s(req, "post_no"),
					"address", s(req, "address"), "tel", s(req, "tel"), "mobile", s(req, "mobile"),
					"default_yn", addresses.size() == 0 ? "1" : "0");
			addresses.add(a);
			return withData(jsp("S", "地址已添加"), a.deepCopy());
		}
		case "/order/checkout.jsp":
		case "/order/insertorder2.jsp": {
			Priced cart = new Priced(req);
			if (cart.error != null) {
				return jsp("E", cart.error);
			}
			return path.equals("/order/checkout.jsp") ? checkout(u, cart, req) : insertOrder(u, cart, req);
		}
		case "/mydhc/orderlist.jsp": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject o : objs(arr(u, "orders"))) {
				list.add(0, obj("order_no", s(o, "order_no"), "order_date", s(o, "order_date"),
						"order_amt", l(o, "order_amt"), "order_status", s(o, "order_status"),
						"express_no", s(o, "express_no"), "net_pay_yn", s(o, "net_pay_yn")));
			}
			return withData(jsp("S", ""), page(list, l(req, "page_id"), 10));
		}
		case "/mydhc/order.jsp": {
			String no = s(req, "order_no") == null ? "" : s(req, "order_no").replace("-", "");
			for (JsonObject o : objs(arr(u, "orders"))) {
				if (s(o, "order_no").replace("-", "").equals(no)) {
					return withData(jsp("S", ""), pub(o));
				}
			}
			return jsp("E", "订单不存在");
		}
		case "/mydhc/point.jsp": {
			List<JsonObject> rows = new ArrayList<JsonObject>(objs(arr(u, "pointRows")));
			Collections.reverse(rows);
			JsonArray data = page(rows, l(req, "page_id"), 10);
			return data.size() == 0 ? jsp("S", "没有更多积分记录") : withData(jsp("S", ""), data); // no Data = no more
		}
		case "/mydhc/coupons.jsp": {
			boolean used = "true".equals(s(req, "is_used"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject c : objs(arr(u, "coupons"))) {
				if ((s(c, "coupons_own") != null) == used) {
					list.add(c);
				}
			}
			return withData(jsp("S", ""), page(list, l(req, "page_id"), 10));
		}
		default:
			return jsp("E", "未知请求 " + path);
		}
	}

	/** authphone (registration) and getcode (forgot password, known phones only) store a code per phone. */
	private JsonObject sendCode(String phone, boolean mustExist) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return jsp("E", "请输入正确的手机号码");
		}
		if (mustExist && find(users, "userid", phone) == null) {
			return jsp("E", "该手机号未注册");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return jsp("S", "验证码已发送至" + phone);
	}

	/** Registration by Alipay account, checked against the code sent to the phone. */
	private JsonObject register(JsonObject req) {
		String acct = s(req, "acct");
		String phone = s(req, "mobile_phone");
		if (empty(acct)) {
			return jsp("E", "缺少支付宝账户");
		}
		if (find(users, "alipay", acct) != null) {
			return jsp("E", "该支付宝账户已注册");
		}
		if (phone == null || empty(s(req, "mo_code")) || !s(req, "mo_code").equals(codes.get(phone))) {
			return jsp("E", "验证码错误");
		}
		if (find(users, "userid", phone) != null) {
			return jsp("E", "该手机号已注册");
		}
		if (empty(s(req, "cust_name")) || empty(s(req, "address"))) {
			return jsp("E", "请填写姓名和地址");
		}
		JsonObject u = obj("cust_no", String.valueOf(100001 + users.size()), "userid", phone,
				"passwd", md5(s(req, "passwd") == null ? "" : s(req, "passwd")), "cust_name", s(req, "cust_name"),
				"email", "", "sex", "", "birthday", s(req, "birthday") == null ? "" : s(req, "birthday"),
				"post_no", s(req, "post_no"), "address", s(req, "address"), "tel", "", "mobile", phone,
				"points", 0, "show_message", "", "alipay", acct);
		arr(u, "addresses").add(obj("receiver_seq", next(), "receiver", s(req, "cust_name"),
				"post_no", s(req, "post_no"), "address", s(req, "address"), "tel", "", "mobile", phone, "default_yn", "1"));
		arr(u, "pointRows");
		arr(u, "coupons");
		arr(u, "orders");
		users.add(u);
		codes.remove(phone);
		return jsp("S", "注册成功");
	}

	/** The cart priced from the catalogue: goods, gifts and the single-item coupons that apply. */
	private final class Priced {
		final JsonArray goods = new JsonArray();
		final JsonArray gifts = new JsonArray();
		final JsonArray singles = new JsonArray();
		long subtotal;
		String error;

		Priced(JsonObject req) {
			List<JsonObject> lines = objs(arr(req, "shoppingcart"));
			if (lines.isEmpty()) {
				error = "购物车是空的";
			}
			for (JsonObject line : lines) {
				String code = s(line, "goods_code");
				long qty = l(line, "goods_qty");
				JsonObject parent = parentOf(code);
				if (parent == null || qty <= 0) {
					error = "商品不存在：" + code;
					return;
				}
				JsonObject entry = entriesOf(code).get(0);
				String name = s(entry, "productName") != null ? s(entry, "productName") : s(parent, "productName");
				if (l(entry, "stock") < qty) {
					error = name + " 库存不足";
					return;
				}
				// the discount price when the entry has a discount rate, else the product's market price
				long price = (long) (empty(s(entry, "discountRate")) ? d(parent, "marketPrice") : d(entry, "discountPrice"));
				goods.add(obj("img_url", s(parent, "productSmallUrl"), "goods_code", code, "goods_name", name,
						"goods_qty", qty, "goods_price", price, "goods_amt", price * qty));
				subtotal += price * qty;
				JsonObject gift = parent.getAsJsonObject("_gift");
				if (gift != null) {
					gifts.add(obj("goods_code", s(gift, "goods_code"), "goods_name", s(gift, "goods_name"),
							"goods_qty", qty, "remark", s(gift, "remark")));
				}
				for (JsonObject c : objs(seed.getAsJsonArray("singleCoupons"))) {
					if ((code.equals(s(c, "goods_code")) || s(parent, "productId").equals(s(c, "goods_code")))
							&& find(singles, "coupons_id", s(c, "coupons_id")) == null) {
						singles.add(obj("coupons_id", s(c, "coupons_id"), "coupons_name", s(c, "coupons_name"),
								"coupons_amt", l(c, "coupons_amt"), "use", true));
					}
				}
			}
		}

		/**
		 * One flat seeded fee, waived from freeShippingFrom up, whatever the address or goods.
		 */
		long shipping() {
			return subtotal >= l(seed, "freeShippingFrom") ? 0 : l(seed, "shippingFee");
		}
	}

	private JsonObject checkout(JsonObject u, Priced cart, JsonObject req) {
		JsonObject a = address(u, null);
		if (a == null) { // no saved address yet: no receiver; the receiver row leads to the address list
			a = new JsonObject();
		}
		long amount = cart.subtotal + cart.shipping();
		JsonArray coupons = new JsonArray();
		for (JsonObject c : objs(arr(u, "coupons"))) {
			if (s(c, "coupons_own") == null && l(c, "coupons_con") <= amount) {
				coupons.add(obj("coupons_id", s(c, "coupons_id"), "coupons_name", s(c, "coupons_name"),
						"coupons_amt", l(c, "coupons_amt"), "isUsed", false));
			}
		}
		String activity = s(req, "activity_code");
		// Cash on delivery is always offered, the discount is always 0 and the activity code is
		// only echoed back, so no activity pricing applies.
		return withData(jsp("S", ""), obj("receiver_seq", s(a, "receiver_seq"), "receiver", s(a, "receiver"),
				"post_no", s(a, "post_no"), "address", s(a, "address"), "tel", s(a, "tel"), "mobile", s(a, "mobile"),
				"goodslist", cart.goods, "giftslist", cart.gifts, "singlecouponslist", cart.singles,
				"couponslist", coupons, "textlist", seed.getAsJsonArray("checkoutTexts").deepCopy(),
				"max_point", Math.min(l(u, "points"), amount * 100), "usable_point", l(u, "points"),
				"point_use_desc", "100积分可抵1元", "cod_yn", "1", "show_message", "",
				"activity_code", activity == null ? "" : activity, "activity_desc", "", "subtotal", cart.subtotal,
				"shp_fee", cart.shipping(), "discount", 0, "order_amt", amount, "birthday_desc", ""));
	}

	private JsonObject insertOrder(JsonObject u, Priced cart, JsonObject req) {
		JsonObject a = address(u, s(req, "receiver_seq"));
		if (a == null) {
			return jsp("E", "请选择收货地址");
		}
		JsonArray discounts = new JsonArray();
		long off = 0;
		for (JsonObject sc : objs(arr(req, "singlecouponslist"))) {
			JsonObject c = find(cart.singles, "coupons_id", s(sc, "coupons_id"));
			if (c == null) {
				return jsp("E", "单品优惠券不可用：" + s(sc, "coupons_id"));
			}
			off += l(c, "coupons_amt");
			discounts.add(obj("dc_name", s(c, "coupons_name"), "dc_amt", l(c, "coupons_amt")));
		}
		String couponId = s(req, "coupons_id");
		JsonObject own = null;
		JsonObject common = null;
		if (!empty(couponId)) {
			for (JsonObject c : objs(arr(u, "coupons"))) {
				if (couponId.equals(s(c, "coupons_id"))) {
					if (s(c, "coupons_own") != null) {
						return jsp("E", "该优惠券已使用");
					}
					own = c;
				}
			}
			common = own != null ? null : find(seed.getAsJsonArray("publicCoupons"), "coupons_id", couponId);
			JsonObject c = own != null ? own : common;
			if (c == null) {
				return jsp("E", "优惠券号码无效");
			}
			if (cart.subtotal + cart.shipping() < l(c, "coupons_con")) { // the order amount, as publiccoupons.jsp checks it
				return jsp("E", "订单金额满" + l(c, "coupons_con") + "元才能使用该优惠券");
			}
			off += l(c, "coupons_amt");
			discounts.add(obj("dc_name", "优惠券 " + couponId, "dc_amt", l(c, "coupons_amt")));
		}
		long points = l(req, "used_point") / 100 * 100; // 100 points = 1 yuan
		if (points > l(u, "points")) {
			return jsp("E", "积分不足");
		}
		if (points > 0) {
			off += points / 100;
			discounts.add(obj("dc_name", "积分抵扣", "dc_amt", points / 100));
		}
		String method = empty(s(req, "pay_method")) ? "1" : s(req, "pay_method");
		int m = method.matches("[1-4]") ? Integer.parseInt(method) : 0;
		if (m == 0) {
			return jsp("E", "请选择付款方式");
		}

		Date now = new Date();
		// orderSeq runs on across days and starts again at 1 with each new Store, so numbers
		// repeat after a restart.
		String orderNo = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", orderSeq++);
		long pay = Math.max(0, cart.subtotal + cart.shipping() - off);
		if (own != null) {
			own.addProperty("coupons_own", orderNo);
		} else if (common != null) {
			arr(u, "coupons").add(obj("coupons_id", couponId, "coupons_name", "通用优惠券 " + couponId,
					"coupons_con", l(common, "coupons_con"), "coupons_amt", l(common, "coupons_amt"),
					"coupons_own", orderNo, "coupons_start", "", "coupons_end", ""));
		}
		if (points > 0) {
			u.addProperty("points", l(u, "points") - points);
			addPointRow(u, "订单抵扣", 0, points, orderNo);
		}
		JsonArray goods = new JsonArray();
		for (JsonObject g : objs(cart.goods)) {
			goods.add(obj("goods_code", s(g, "goods_code"), "goods_name", s(g, "goods_name"),
					"goods_price", l(g, "goods_price"), "goods_qty", l(g, "goods_qty"), "saveamt_order_yn", "0",
					"image_url", s(g, "img_url")));
		}
		JsonArray gifts = new JsonArray();
		for (JsonObject g : objs(cart.gifts)) {
			gifts.add(obj("goods_code", s(g, "goods_code"), "goods_name", s(g, "goods_name"),
					"goods_qty", l(g, "goods_qty"), "description", s(g, "remark")));
		}
		// No path here takes payment or moves order_status on, so an online-paid order keeps
		// waiting for payment.
		arr(u, "orders").add(obj("order_no", orderNo,
				"order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now), "order_media", "APP",
				"express_no", "", "receiver", s(a, "receiver"), "post_no", s(a, "post_no"), "address", s(a, "address"),
				"tel", s(a, "tel"), "mobile", s(a, "mobile"), "settle_gb", PAY_METHODS[m], "order_amt", pay,
				"subtotal", cart.subtotal, "shp_fee", cart.shipping(), "point", 0, // points earned: no earning rule here
				"order_status", m == 4 ? "待支付" : m == 1 ? "待发货" : "待汇款", "net_pay_yn", m == 4 ? "1" : "0",
				"goodslist", goods, "giftslist", gifts, "dclist", discounts));
		JsonObject res = jsp("S", "订单提交成功");
		res.addProperty("order_no", orderNo);
		res.addProperty("pay_amount", String.valueOf(pay));
		res.addProperty("pay_method", method);
		return res;
	}

	// ---------------------------------------------------------------- store helpers

	private JsonObject auth(JsonObject req) {
		JsonObject u = find(users, "cust_no", tokens.get(s(req, "token")));
		return u != null && s(u, "cust_no").equals(s(req, "cust_no")) ? u : null;
	}

	private String issueToken(JsonObject u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, s(u, "cust_no"));
		return token;
	}

	/** The address with this receiver_seq, else the default one; null when the user has none. */
	private static JsonObject address(JsonObject u, String seq) {
		JsonObject a = find(arr(u, "addresses"), "receiver_seq", seq);
		return a != null ? a : find(arr(u, "addresses"), "default_yn", "1");
	}

	private void addPointRow(JsonObject u, String source, long in, long out, String remark) {
		arr(u, "pointRows").add(obj("seq", next(), "point_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				"point_source", source, "in_come", String.valueOf(in), "expense", String.valueOf(out), "remark", remark));
	}

	/** The product that carries this id, itself or as a member of its series. */
	private JsonObject parentOf(String id) {
		JsonObject p = find(products, "productId", id);
		if (p == null && id != null) {
			for (JsonObject q : objs(products)) {
				if (find(q.getAsJsonArray("seriesData"), "productId", id) != null) { // read only: no empty list added
					return q;
				}
			}
		}
		return p;
	}

	/** Every product or series entry with this id (the product first); they share the id's stock. */
	private List<JsonObject> entriesOf(String id) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : objs(products)) {
			if (p.get("productId").getAsString().equals(id)) {
				list.add(0, p);
			}
			JsonObject member = find(p.getAsJsonArray("seriesData"), "productId", id);
			if (member != null) {
				list.add(member);
			}
		}
		return list;
	}

	private String next() {
		return String.valueOf(seq++);
	}

	// ---------------------------------------------------------------- JSON helpers

	private static JsonObject jsp(String status, String message) {
		return obj("Status", status, "Message", message);
	}

	private static JsonObject withData(JsonObject res, JsonElement data) {
		res.add("Data", data);
		return res;
	}

	/** Builds an object from key, value pairs (String, Number, Boolean or JsonElement; null is left out). */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) pairs[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) pairs[i], (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty((String) pairs[i], (Boolean) v);
			} else if (v != null) {
				o.addProperty((String) pairs[i], v.toString());
			}
		}
		return o;
	}

	/** A copy without the server's own "_" keys. */
	private static JsonObject pub(JsonObject o) {
		JsonObject copy = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				copy.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		return copy;
	}

	/** Page pageNo (from 1) of size items; empty past the end. */
	private static JsonArray page(List<JsonObject> list, long pageNo, long size) {
		JsonArray out = new JsonArray();
		long from = (Math.max(1, pageNo) - 1) * size;
		for (long i = from; i < Math.min(list.size(), from + size); i++) {
			out.add(list.get((int) i).deepCopy());
		}
		return out;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonObject o : objs(array)) {
			if (value != null && value.equals(s(o, key))) {
				return o;
			}
		}
		return null;
	}

	private static List<JsonObject> objs(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (array != null) {
			for (JsonElement e : array) {
				if (e.isJsonObject()) {
					list.add(e.getAsJsonObject());
				}
			}
		}
		return list;
	}

	/** The array under key, made empty when it is missing or not an array. */
	private static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			o.add(key, e);
		}
		return e.getAsJsonArray();
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long l(JsonObject o, String key) {
		return (long) d(o, key);
	}

	private static double d(JsonObject o, String key) {
		try {
			String v = s(o, key);
			return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** Dotted version numbers compared part by part; a missing version counts as oldest. */
	private static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0;
			int q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** MD5 as the app makes it: the low byte of each char, lowercase hex. */
	static String md5(String text) {
		try {
			byte[] buf = new byte[text.length()];
			for (int i = 0; i < buf.length; i++) {
				buf[i] = (byte) text.charAt(i);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buf)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
