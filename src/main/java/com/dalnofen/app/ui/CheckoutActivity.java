/*
 * Runs the checkout screen from the shared shopping cart to a placed order. onCreate finds the
 * views and calls requestCheckout, which turns each cart line into a priced goods entry and queues
 * a matching stock reduction. The checkout reply (requestId 1) fills the receiver, goods, gift,
 * discount and payment sections and sets the starting payment method. The user then picks one
 * discount mode (a public coupon checked by the server under requestId 2, a private coupon picked
 * in another screen, or points), and refreshPriceDisplay recomputes the payable amount from the
 * reply's order amount. Submitting sends the order under requestId 3; on success the cart is
 * cleared, the queued stock reductions are sent and the submit-order screen is opened.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.home.ShoppingCart;
import com.dalnofen.app.msg.DhcAddressListRes;
import com.dalnofen.app.msg.DhcCheckoutReq;
import com.dalnofen.app.msg.DhcCheckoutRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcOrderGeneratedReq;
import com.dalnofen.app.msg.DhcOrderGeneratedRes;
import com.dalnofen.app.msg.DhcPublicCouponsReq;
import com.dalnofen.app.msg.DhcPublicCouponsRes;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.StockUpdateReq;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.image.SimpleImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler, dispatching on view id, and as the listener for every request it
 * sends; onResponse tells the replies apart by requestId.
 */
public class CheckoutActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	SimpleImageLoader imageLoader = null;
	/**
	 * Each server path is paired with a fixed requestId when it is sent: checkout 1, public coupon
	 * check 2, order insertion 3.
	 */
	private final String checkoutPath = "/order/checkout.jsp";
	private final String publicCouponsPath = "/order/publiccoupons.jsp";
	private final String insertOrderPath = "/order/insertorder2.jsp";

	private TopControl topControl;
	private TextView receiverText;
	private TextView postNoText;
	private TextView addressText;
	private TextView telephoneText;
	private TextView mobileText;

	private EditText publicCouponsEdit;
	private Button useButton;
	private Button chooseCouponsButton;
	private TextView usablePointText;
	EditText pointUseEdit;
	TextView deductionText;
	private TextView pointUseDesc;
	private RadioButton publicCouponsRadio;
	private RadioButton privateCouponsRadio;
	private RadioButton pointsRadio;

	private RadioButton codRadio;
	private RadioButton bankTransferRadio;
	private RadioButton remittanceRadio;
	private RadioButton onlinePayRadio;

	private TextView originalTotalText;
	private TextView shippingFeeText;
	private TextView activityDiscountText;
	private TextView birthdayDiscountText;
	private TextView couponDiscountText;
	private TextView singleCouponDiscountText;
	private TextView pointDiscountText;
	private TextView totalPriceText;

	/**
	 * Last parsed checkout reply. onClick and refreshCheckoutView do nothing while it is null, and
	 * its Data is changed in place when an address or per-product coupons are chosen in other
	 * screens.
	 */
	DhcCheckoutRes checkoutRes;
	/**
	 * Last public coupon check reply, stored whatever its status; its amount feeds mode 0 pricing
	 * and its id is sent with the order.
	 */
	private DhcPublicCouponsRes publicCouponsRes;
	/**
	 * Private coupon returned by the selection screen under request code 2; it stays null until
	 * one is picked.
	 */
	private DhcCheckoutRes.CouponsInfo selectedCoupons;
	/**
	 * Points to spend; applyPointDeduction sets it to the yuan deduction times 100, and submit
	 * requires it to be above 0 in points mode.
	 */
	int pointsUsed;

	private LinearLayout productListLayout;
	private LinearLayout giftListLayout;

	/**
	 * Discount mode: -1 none chosen, 0 public coupon, 1 private coupon, 2 points. It is set by the
	 * coupon radio clicks and read by refreshPriceDisplay and by submit.
	 */
	private int couponMode = -1;
	/**
	 * Payment method: 1 cash on delivery, 2 bank transfer, 3 postal remittance, 4 the option the
	 * order reply marks as online payment. Each successful checkout reply resets it to 1 or 4 from
	 * cod_yn.
	 */
	private int payMethod = 4;
	/**
	 * Stock reductions, one per cart line, appended by requestCheckout and sent in a single
	 * StockUpdateReq once the order is created.
	 */
	private List<StockUpdateReq.Data> stockUpdates = new ArrayList<StockUpdateReq.Data>();
	/**
	 * Set once the goods and gift rows are added, so later refreshCheckoutView calls from onResume
	 * or new replies do not add them again.
	 */
	private boolean goodsLoaded = false;
	private ProgressBar progressBar = null;
	private ShoppingCart cartManager = null;
	// Kept here while its replies are pending: the reply handler holds its listener only weakly.
	private LoginManager manager = null;
	/**
	 * Sum of the per-product coupons marked in use, computed in refreshCheckoutView and subtracted
	 * from the order amount in every discount mode.
	 */
	private int singleCouponsTotal = 0;
	/**
	 * Last total computed by refreshPriceDisplay; it is sent on to the next screen when the order
	 * reply carries no pay amount.
	 */
	private long payableAmount = 0;

	/**
	 * Data handed over when the screen was launched; its text is sent as the checkout activity
	 * code, and requestCheckout sends nothing while it is null.
	 */
	private SerializableText launchData;

    /**
     * Returns the entry at index from the reply's text list, or null. The list must hold at least
     * two entries, so a one-entry list gives null even for index 0. Slots 0 to 3 hold the coupon
     * hint and the texts for no public coupons, no private coupons and no points.
     */
    private static String getTextValue(DhcCheckoutRes.Data checkoutData, int index) {
        List<DhcCheckoutRes.TextList> list = checkoutData.getTextlist();
        if (list != null && list.size() > 1 && index < list.size()) {
            return list.get(index).value;
        }

        return null;
    }
	/**
	 * 刷新显示的价格信息
	 * 
	 */
	void refreshPriceDisplay() {
		// Each branch sets which radio is checked and which inputs take focus or clicks, writes
		// the discount lines, and sets the payable total to order_amt minus that mode's discount
		// minus singleCouponsTotal. payableAmount keeps its earlier value while there is no
		// checkout data.
		long couponsAmount = 0;
		String displayText;
		switch (couponMode) {
		case 0: // 通用优惠券
			publicCouponsRadio.setChecked(true);
			privateCouponsRadio.setChecked(false);
			pointsRadio.setChecked(false);

			publicCouponsEdit.setFocusable(true);
			publicCouponsEdit.setFocusableInTouchMode(true);
			useButton.setClickable(true);
			chooseCouponsButton.setClickable(false);

			pointUseEdit.setFocusable(false);
			pointUseEdit.setFocusableInTouchMode(false);

			if (publicCouponsRes != null && publicCouponsRes.getData() != null) {
				couponsAmount = publicCouponsRes.getData().getCoupons_amt();
			}
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), (int) couponsAmount);
			couponDiscountText.setText(displayText);

			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), singleCouponsTotal);
			singleCouponDiscountText.setText(displayText);
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), 0);
			pointDiscountText.setText(displayText);

			if (checkoutRes != null && checkoutRes.getData() != null) {
				// Example: order_amt 300, a public coupon of 50 and per-product coupons of 20 give
				// a payable amount of 230.
				payableAmount = checkoutRes.getData().getOrder_amt() - couponsAmount - singleCouponsTotal;
			}
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) payableAmount);
			totalPriceText.setText(displayText);
			break;
		case 1: // 专属优惠券
			publicCouponsRadio.setChecked(false);
			privateCouponsRadio.setChecked(true);
			pointsRadio.setChecked(false);

			publicCouponsEdit.setFocusable(false);
			publicCouponsEdit.setFocusableInTouchMode(false);
			useButton.setClickable(false);
			chooseCouponsButton.setClickable(true);

			pointUseEdit.setFocusable(false);
			pointUseEdit.setFocusableInTouchMode(false);

			// Until a private coupon is picked the coupon discount stays 0, so only
			// singleCouponsTotal comes off.
			if (selectedCoupons != null) {
				couponsAmount = selectedCoupons.getCoupons_amt();
			}
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), (int) couponsAmount);
			couponDiscountText.setText(displayText);

			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), singleCouponsTotal);
			singleCouponDiscountText.setText(displayText);
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), 0);
			pointDiscountText.setText(displayText);

			if (checkoutRes != null && checkoutRes.getData() != null) {
				payableAmount = checkoutRes.getData().getOrder_amt() - couponsAmount - singleCouponsTotal;
			}
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) payableAmount);
			totalPriceText.setText(displayText);
			break;
		case 2: // 积分使用
			publicCouponsRadio.setChecked(false);
			privateCouponsRadio.setChecked(false);
			pointsRadio.setChecked(true);

			publicCouponsEdit.setFocusable(false);
			publicCouponsEdit.setFocusableInTouchMode(false);
			useButton.setClickable(false);
			chooseCouponsButton.setClickable(false);

			pointUseEdit.setFocusable(true);
			pointUseEdit.setFocusableInTouchMode(true);

			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), 0);
			couponDiscountText.setText(displayText);

			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), singleCouponsTotal);
			singleCouponDiscountText.setText(displayText);
			// Integer division drops the remainder: 250 points take off 2. With order_amt 300, 500
			// points and no per-product coupons, 5 comes off and 295 is payable.
			long pointDiscount = (long)(pointsUsed) / 100; // 100点可抵1元
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price),(int)pointDiscount);
			pointDiscountText.setText(displayText);
			
			if (checkoutRes != null && checkoutRes.getData() != null) {
				payableAmount = checkoutRes.getData().getOrder_amt() - pointDiscount - singleCouponsTotal;
			}
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) payableAmount);
			totalPriceText.setText(displayText);
			break;
		// With no mode chosen (-1) every discount input is disabled and only singleCouponsTotal is
		// subtracted; the radio checks are left as they are.
		default:
			publicCouponsEdit.setFocusable(false);
			publicCouponsEdit.setFocusableInTouchMode(false);
			useButton.setClickable(false);
			chooseCouponsButton.setClickable(false);
			
			pointUseEdit.setFocusable(false);
			pointUseEdit.setFocusableInTouchMode(false);
			
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), 0);
			couponDiscountText.setText(displayText);
			
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), singleCouponsTotal);
			singleCouponDiscountText.setText(displayText);
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price), 0);
			pointDiscountText.setText(displayText);
			
			if (checkoutRes != null && checkoutRes.getData() != null) {
				payableAmount = checkoutRes.getData().getOrder_amt() - singleCouponsTotal;
			}
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) payableAmount);
			totalPriceText.setText(displayText);
			break;
		}

		// The private-coupon button shows the picked coupon's name, or a no-coupons text when the
		// reply lists none; otherwise its label is left unchanged.
		if (selectedCoupons != null) {
			chooseCouponsButton.setText(selectedCoupons.getCoupons_name());
		} else if (checkoutRes != null && checkoutRes.getData() != null) {
			List<DhcCheckoutRes.CouponsInfo> couponslist = checkoutRes.getData().getCouponslist();
			if (couponslist == null || (couponslist != null && couponslist.size() == 0)) {
				chooseCouponsButton.setText(R.string.have_no_private_coupons_to_use);
			}
		}

		// Writes the id from the last coupon check back into the input on every refresh, whatever
		// the current mode.
		if (publicCouponsRes != null && publicCouponsRes.getData() != null) {
			publicCouponsEdit.setText(publicCouponsRes.getData().getCoupons_id());
		}
	}

	/**
	 * One-button dialog with the given title and no click callback.
	 */
	private void showMessageDialog(int titleRes, String message) {
		CustomDialog dialog = new CustomDialog(this, titleRes, R.string.str_ok_text, message, null);
		dialog.show();
	}

	/**
	 * 设置积分可抵扣的金额（元），并刷新价格信息
	 */
	static void applyPointDeduction(CheckoutActivity checkoutActivity, int deduction) {
		// The deduction is in yuan and the points are kept at 100 per yuan, so 7 stores 700 points
		// and shows 7 as deductible. A zero deduction also clears the points field, after the
		// prices have been refreshed.
		checkoutActivity.pointsUsed = deduction * 100;
		String displayText = String.format(checkoutActivity.getString(R.string.can_deduction), deduction);
		checkoutActivity.deductionText.setText(displayText);
		checkoutActivity.refreshPriceDisplay();
		if (deduction == 0) {
			checkoutActivity.pointUseEdit.setText("");
		}
	}

	/**
	 * Hint dialog with an OK button; the callback is handed to the dialog as given, and callers
	 * pass either retryCallback or null.
	 */
	private void showRetryDialog(String message, CustomDialogClickListener callback) {
		CustomDialog dialog = new CustomDialog(this, R.string.str_hint, R.string.str_ok_text, message, callback);
		dialog.show();
	}

	/**
	 * 刷新付款方式单选按钮
	 * 
	 */
	private void updatePayMethodRadios() {
		// Checks the single radio that matches payMethod and clears the other three; any other
		// value leaves all four as they are.
		switch (payMethod) {
		case 1: // 货到付款
			codRadio.setChecked(true);
			bankTransferRadio.setChecked(false);
			remittanceRadio.setChecked(false);
			onlinePayRadio.setChecked(false);
			break;
		case 2: // 银行转账
			codRadio.setChecked(false);
			bankTransferRadio.setChecked(true);
			remittanceRadio.setChecked(false);
			onlinePayRadio.setChecked(false);
			break;
		case 3: // 邮局汇款
			codRadio.setChecked(false);
			bankTransferRadio.setChecked(false);
			remittanceRadio.setChecked(true);
			onlinePayRadio.setChecked(false);
			break;
		case 4:
			codRadio.setChecked(false);
			bankTransferRadio.setChecked(false);
			remittanceRadio.setChecked(false);
			onlinePayRadio.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送"结算"请求
	 * 
	 * 
	 */
	private void requestCheckout() {
		// Without a login result, a token or launch data, nothing is sent and the progress bar
		// stays hidden.
		DhcLoginRes loginData = LoginManager.getLoginResult();
		if (loginData == null || launchData == null || loginData.getToken() == null) {
			return;
		}

		DhcCheckoutReq checkoutReq = new DhcCheckoutReq();
		checkoutReq.setCust_no(loginData.getCust_no());
		checkoutReq.setActivity_code(launchData.text);
		checkoutReq.setToken(loginData.getToken());

		List<DhcCheckoutReq.ProductInfoReq> goodslist = new ArrayList<DhcCheckoutReq.ProductInfoReq>();

		// cartManager is the app-wide cart assigned in onCreate before this method is called.
		List<GetProductListRes.Data> cartItems = cartManager.getItems();

		DhcCheckoutReq.ProductInfoReq prodInfo;
		StockUpdateReq.Data stockUpdate;
		GetProductListRes.SeriesData seriesData;
		if (cartItems != null) {
			for (GetProductListRes.Data prod : cartItems) {
				int selectedColor = prod.getSelColor();
				// A negative selected color marks a plain product; otherwise it is an index into
				// the color series, and the variant's id is sent and used for the stock reduction.
				if (selectedColor < 0) {
					prodInfo = new DhcCheckoutReq.ProductInfoReq();
					prodInfo.setGoods_code(prod.getProductId());
					// The discounted price is used only when a discount rate is present, otherwise
					// the market price; both are cast to long.
					if (!TextUtils.isEmpty(prod.getDiscountRate())) {
						prodInfo.setGoods_price((long) prod.getDiscountPrice());
					} else {
						prodInfo.setGoods_price((long) prod.getMarketPrice());
					}
					prodInfo.setGoods_qty(prod.getCountInShoppingCart());

					goodslist.add(prodInfo);

					stockUpdate = new StockUpdateReq.Data();
					stockUpdate.setProductId(prod.getProductId());
					stockUpdate.setStockReduce(prod.getCountInShoppingCart());
					stockUpdates.add(stockUpdate);
				} else {
					// 颜色套装
					seriesData = prod.getSeriesData().get(selectedColor);

					prodInfo = new DhcCheckoutReq.ProductInfoReq();
					prodInfo.setGoods_code(seriesData.getProductId());
					if (!TextUtils.isEmpty(seriesData.getDiscountRate())) {
						prodInfo.setGoods_price((long) seriesData.getDiscountPrice());
					} else {
						// For a series variant without a discount rate, the parent product's
						// market price is sent rather than a variant price.
						prodInfo.setGoods_price((long) prod.getMarketPrice());
					}
					prodInfo.setGoods_qty(prod.getCountInShoppingCart());

					goodslist.add(prodInfo);

					stockUpdate = new StockUpdateReq.Data();
					stockUpdate.setProductId(seriesData.getProductId());
					stockUpdate.setStockReduce(prod.getCountInShoppingCart());
					stockUpdates.add(stockUpdate);
				}
			}
		}
		checkoutReq.setShoppingcart(goodslist);

		manager = new LoginManager(this);
		// onResponse treats requestId 1 as the checkout reply.
		manager.sendRequest(checkoutReq, checkoutPath, 1, this);

		// onResponse hides the progress bar again as its first step, whatever the reply.
		progressBar.setVisibility(View.VISIBLE);
	}

	private void refreshCheckoutView() {
		// Does nothing until a checkout reply has been parsed, so the onResume call before the
		// first reply has no effect.
		if (checkoutRes == null) {
			return;
		}

		// Always 0 here, so the points section starts by showing nothing deductible until points
		// are entered.
		int discount = 0;
		String displayText;
		DhcCheckoutRes.Data checkoutData = checkoutRes.getData();

		if (checkoutData != null) {
			// 收货人信息
			receiverText.setText(checkoutData.getReceiver());
			postNoText.setText(checkoutData.getPost_no());
			addressText.setText(checkoutData.getAddress());
			telephoneText.setText(checkoutData.getTel());
			mobileText.setText(checkoutData.getMobile());

			// Slot 0 of the text list holds the coupon hint; the label stays hidden when it is
			// empty.
			String couponsHint = CheckoutActivity.getTextValue(checkoutData, 0);
			if (!TextUtils.isEmpty(couponsHint)) {
				TextView lblCouponsHint = (TextView) findViewById(R.id.coupons_hint);
				lblCouponsHint.setVisibility(View.VISIBLE);
				lblCouponsHint.setText(couponsHint);
			}

			// The goods and gift rows are built only on the first call with data; later calls
			// update only text and visibility.
			if (!goodsLoaded) {
				// 订单商品信息
				for (DhcCheckoutRes.ProductInfoRes item : checkoutData.getGoodslist()) {
					ProductCheckoutItemView itemView = new ProductCheckoutItemView(this, imageLoader);
					itemView.bind(item);
					productListLayout.addView(itemView);
				}

				// 赠品信息
				for (DhcCheckoutRes.GiftInfo item : checkoutData.getGiftslist()) {
					CheckoutGiftItemView itemView = new CheckoutGiftItemView(this);
					itemView.bind(item);
					giftListLayout.addView(itemView);
				}
				goodsLoaded = true;
			}

			// 单品优惠信息
			View prefView = findViewById(R.id.productPref);
			// The per-product coupon total is recomputed only when the switch is on and the list
			// is non-empty; otherwise the row is hidden.
			if (checkoutData.getSingle_coupons_switch()) {
				List<DhcCheckoutRes.SingleCoupons> singleCoupons = checkoutData.getSingleCouponslist();
				if (singleCoupons != null && singleCoupons.size() > 0) {
					int total = 0;
					if (singleCoupons != null && singleCoupons.size() > 0) {
						// Only coupons marked in use count: in-use coupons of 10 and 5 plus an
						// unused one of 8 give a total of 15.
						for (DhcCheckoutRes.SingleCoupons item : singleCoupons) {
							if (item.isUse()) {
								total += item.getCoupons_amt();
							}
						}
						singleCouponsTotal = total;
					}

					prefView.setVisibility(View.VISIBLE);
					TextView pref = ((TextView) prefView.findViewById(R.id.pref));
					pref.setText("本订单已使用单品优惠券抵扣" + singleCouponsTotal + "元");
				} else {
					prefView.setVisibility(View.GONE);
				}
			} else {
				prefView.setVisibility(View.GONE);
			}

			// 处理优惠使用方式
			if (checkoutData.getPublic_coupons_swtich()) {
				// 使用通用优惠券
				publicCouponsRadio.setClickable(true);
			} else {
				TextView lblNoPublicCoupons = (TextView) findViewById(R.id.noPublicCoupons);
				lblNoPublicCoupons.setVisibility(View.VISIBLE);
				
				String no_public_coupons = CheckoutActivity.getTextValue(checkoutData, 1);
				if (!TextUtils.isEmpty(no_public_coupons)) {
					lblNoPublicCoupons.setText(no_public_coupons);					
				}
				
				publicCouponsRadio.setClickable(false);
				useButton.setVisibility(View.GONE);
				publicCouponsEdit.setVisibility(View.GONE);
			}

			if (checkoutData.getCoupons_switch()) {
				// 使用专属优惠券
				privateCouponsRadio.setClickable(true);
			} else {
				TextView lblNoPrivateCoupons = (TextView) findViewById(R.id.noPrivateCoupons);
				lblNoPrivateCoupons.setVisibility(View.VISIBLE);
				
				String no_private_coupons = CheckoutActivity.getTextValue(checkoutData, 2);
				if (!TextUtils.isEmpty(no_private_coupons)) {
					lblNoPrivateCoupons.setText(no_private_coupons);					
				}
				
				privateCouponsRadio.setClickable(false);
				chooseCouponsButton.setVisibility(View.GONE);
			}

			// When points are allowed, the usable points, the deductible amount and the usage text
			// come from the reply; otherwise the whole points row is hidden.
			if (checkoutData.getPoint_money_switch()) { // 使用积分
				pointsRadio.setClickable(true);
				
				displayText = String.format(getString(R.string.point_can_used), checkoutData.getMax_point());
				usablePointText.setText(displayText);
				displayText = String.format(getString(R.string.can_deduction), discount);
				deductionText.setText(displayText);
				displayText = String.format(getString(R.string.point_use_desc), checkoutData.getPoint_use_desc());
				pointUseDesc.setText(displayText);
			} else {
				TextView lblNoPointsUse = (TextView) findViewById(R.id.noPointsUse);
				String no_points_use = CheckoutActivity.getTextValue(checkoutData, 3);
				if (!TextUtils.isEmpty(no_points_use)) {
					lblNoPointsUse.setText(no_points_use);					
				}
				lblNoPointsUse.setVisibility(View.VISIBLE);
				
				findViewById(R.id.couponse3).setVisibility(View.GONE);
				pointsRadio.setClickable(false);
			}

			// Runs after the switches so the discount lines and total use the order amount and
			// per-product total from this reply.
			refreshPriceDisplay();

			// 支付方式
			String paymentDesc = checkoutData.getShow_message();
			if (!TextUtils.isEmpty(paymentDesc)) {
				TextView tv = (TextView) findViewById(R.id.payment_info);
				tv.setText(paymentDesc);
			}

			// 刷新付款方式
			updatePayMethodRadios();

			// 货到付款
			if (checkoutData.getCod_yn().equals("1")) {
				findViewById(R.id.radioButtonPayMetho1Parent).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.radioButtonPayMetho1Parent).setVisibility(View.GONE);
			}

			// 赠品
			TextView giftDesc = (TextView) findViewById(R.id.text_activity_info);
			LinearLayout activityInfo = (LinearLayout) findViewById(R.id.giftslist_info);
			if (!TextUtils.isEmpty(checkoutData.getActivity_desc())) {
				activityInfo.setVisibility(View.VISIBLE);
				giftDesc.setText(checkoutData.getActivity_desc());
			} else {
				activityInfo.setVisibility(View.GONE);
			}

			// 订单价格信息
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) checkoutData.getSubtotal());
			originalTotalText.setText(displayText);
			displayText = String.format(getString(R.string.rmb_symbol_and_price), (int) checkoutData.getShp_fee());
			shippingFeeText.setText(displayText);
			displayText = String.format(getString(R.string.minus_rmb_symbol_and_price),
					(int) checkoutData.getDiscount());
			activityDiscountText.setText(displayText);

			birthdayDiscountText.setText(checkoutData.getBirthday_desc());

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	@Override
	public void onResponse(String json, int requestId, int msgId) {
		progressBar.setVisibility(View.GONE);
		// A null result ends handling. Only msgId 21 shows a failure toast.
		if (json == null) {
			if (msgId == Protocol.CMD_STOCK_UPDATE_REQ) {
				Toast toast = Toast.makeText(this, R.string.str_upload_data_failed, Toast.LENGTH_SHORT);
				toast.show();
			}
			return;
		}

		// requestId picks the reply type: 1 checkout, 3 order creation, 2 public coupon check; any
		// other id, such as the -1 of the stock update, is ignored. Status "S" means success and
		// "E" an error.
		if (requestId == 1) { // 结算
			checkoutRes = JsonParser.fromJson(json, DhcCheckoutRes.class);
			if (checkoutRes != null) {
				DhcCheckoutRes.Data checkoutData = checkoutRes.getData();
				if (checkoutRes.getStatus().compareTo("S") == 0) {
					if (checkoutData != null) {
						// A successful checkout reply resets the payment method: cash on delivery
						// when it is offered, otherwise 4, replacing any earlier choice.
						if (checkoutData.getCod_yn().equals("1")) {
							payMethod = 1;
						} else {
							payMethod = 4;
						}
						refreshCheckoutView();
					}
				} else if (checkoutRes.getStatus().compareTo("E") == 0) { // 出错
					// Checkout errors show the server message with retryCallback, the
					// CheckoutCloseClickListener built for this activity.
					showRetryDialog(checkoutRes.getMessage(), retryCallback);
				}
			}
		} else if (requestId == 3) { // 生成订单
			DhcOrderGeneratedRes orderGeneratedRes = JsonParser.fromJson(json, DhcOrderGeneratedRes.class);
			if (orderGeneratedRes != null) {
				if (orderGeneratedRes.getStatus().compareTo("S") == 0) {
					// The cart is cleared and the stock reductions queued by requestCheckout are
					// sent before this screen finishes.
					cartManager.clear();
					
					// 更新商品的库存
					StockUpdateReq stockUpdate = new StockUpdateReq();
					stockUpdate.setData(stockUpdates);
					JsonParser jsonParser = new JsonParser(this);
					jsonParser.sendRequest(stockUpdate, -1);

					String orderNum = orderGeneratedRes.getOrder_no();
					String message = orderGeneratedRes.getMessage();
					boolean payOnline = false;
					// This local string hides the payMethod field; only "4" marks the order for
					// online payment on the next screen.
					String payMethod = orderGeneratedRes.getPay_method();
					if (!TextUtils.isEmpty(payMethod) && payMethod.equals("4")) {
						payOnline = true;
					}
					// Falls back to this screen's last payable amount when the reply has no pay
					// amount; a payableAmount of 230 is passed on as "230".
					String orderSum = orderGeneratedRes.getPay_amount();
					if (orderSum == null || TextUtils.isEmpty(orderSum)) {
						orderSum = Long.toString(payableAmount);
					}
					SubmitOrderActivity.launch(this, orderNum, orderSum, payOnline, message);

					finish();
				} else if (orderGeneratedRes.getStatus().compareTo("E") == 0) { // 出错
					showRetryDialog(orderGeneratedRes.getMessage(), null);
				}
			}
		} else if (requestId == 2) { // 通用优惠券验证
			// The reply is stored whatever its status, and its message dialog is shown after both
			// success and error; only success refreshes the prices.
			publicCouponsRes = JsonParser.fromJson(json, DhcPublicCouponsRes.class);
			if (publicCouponsRes != null) {
				if (publicCouponsRes.getStatus().compareTo("S") == 0) {
					refreshPriceDisplay();
				} else if (publicCouponsRes.getStatus().compareTo("E") == 0) { // 出错
				}
				showRetryDialog(publicCouponsRes.getMessage(), null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results, and results without data, are ignored for every request code.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bundle extras;

		switch (requestCode) {
		// The picked address overwrites the receiver fields in the checkout data, so a later
		// submit sends its receiver_seq; only the receiver views are redrawn here.
		case 1: // 选择一个收货地址
			DhcAddressListRes.Data receiverInfo;
			extras = data.getExtras();
			receiverInfo = (DhcAddressListRes.Data) extras.getSerializable("receiverInfo");
			if (receiverInfo != null && checkoutRes != null && checkoutRes.getData() != null) {
				DhcCheckoutRes.Data checkoutData = checkoutRes.getData();
				checkoutData.setReceiver_seq(receiverInfo.getReceiver_seq());
				checkoutData.setReceiver(receiverInfo.getReceiver());
				checkoutData.setPost_no(receiverInfo.getPost_no());
				checkoutData.setAddress(receiverInfo.getAddress());
				checkoutData.setTel(receiverInfo.getTel());
				checkoutData.setMobile(receiverInfo.getMobile());

				// 刷新收货人信息
				receiverText.setText(checkoutData.getReceiver());
				postNoText.setText(checkoutData.getPost_no());
				addressText.setText(checkoutData.getAddress());
				telephoneText.setText(checkoutData.getTel());
				mobileText.setText(checkoutData.getMobile());
			}
			break;
		case 2: // 选择了专有优惠券
			extras = data.getExtras();
			// Replaces the private coupon; the refresh shows its amount only while couponMode is
			// 1.
			selectedCoupons = (DhcCheckoutRes.CouponsInfo) extras.getSerializable("couponsInfo");
			refreshPriceDisplay();
			break;
		case 3:
			// Per-product coupon choices come back as a JSON string of a CouponsHolder and replace
			// the list in the checkout data; onResume, which runs after this callback, calls
			// refreshCheckoutView and so recomputes singleCouponsTotal.
			String  prefString = (String) data.getSerializableExtra("prefList");
			if (prefString != null) {
				CouponsHolder couponList = JsonParser.fromJson(prefString,  CouponsHolder.class);
				if (couponList != null && couponList.coupons != null) {
					checkoutRes.getData().setSingleCouponslist(couponList.coupons);	
				}
			}
			break;
		}
	}

	/**
	 * Created with this activity during construction, before onCreate runs, and attached to the
	 * points field in onCreate.
	 */
	private TextWatcher pointsWatcher = new PointUseWatcher(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every view is looked up before requestCheckout runs, since the reply handlers write to
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);

		cartManager = DHCApp.getShoppingCart();
		launchData = (SerializableText) ActivityDataHelper.getLaunchData(this);
		// Java assertions are off unless enabled, so a null launchData is in practice caught only
		// by the check in requestCheckout.
		assert launchData != null;

		imageLoader = new SimpleImageLoader();

		// 顶部栏
		topControl = (TopControl) findViewById(R.id.topControl);
		topControl.setClickListener(new CheckoutBackListener(this));

		// 等待动画
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// 收货人信息
		receiverText = (TextView) findViewById(R.id.receiver);
		postNoText = (TextView) findViewById(R.id.post_no);
		addressText = (TextView) findViewById(R.id.receive_address);
		telephoneText = (TextView) findViewById(R.id.fixed_telephone);
		mobileText = (TextView) findViewById(R.id.cell_phone_number);

		// 使用优惠券
		publicCouponsEdit = (EditText) findViewById(R.id.edit_public_coupons);
		useButton = (Button) findViewById(R.id.sure_to_use);
		chooseCouponsButton = (Button) findViewById(R.id.please_chose_a_coupons);
		usablePointText = (TextView) findViewById(R.id.useable_point);
		pointUseEdit = (EditText) findViewById(R.id.edit_point_use);
		pointUseEdit.addTextChangedListener(pointsWatcher);
		
		deductionText = (TextView) findViewById(R.id.can_deduction);
		pointUseDesc = (TextView) findViewById(R.id.point_use_desc);
		publicCouponsRadio = (RadioButton) findViewById(R.id.radioButtonCoupons1);
		privateCouponsRadio = (RadioButton) findViewById(R.id.radioButtonCoupons2);
		pointsRadio = (RadioButton) findViewById(R.id.radioButtonCoupons3);

		// 付款方式
		codRadio = (RadioButton) findViewById(R.id.radioButtonPayMetho1);
		bankTransferRadio = (RadioButton) findViewById(R.id.radioButtonPayMetho2);
		remittanceRadio = (RadioButton) findViewById(R.id.radioButtonPayMetho3);
		onlinePayRadio = (RadioButton) findViewById(R.id.radioButtonPayMetho4);

		// 订单价格信息
		originalTotalText = (TextView) findViewById(R.id.text_product_total_price_original);
		shippingFeeText = (TextView) findViewById(R.id.text_shipping_fee);
		activityDiscountText = (TextView) findViewById(R.id.text_preferential_of_activity);
		birthdayDiscountText = (TextView) findViewById(R.id.text_preferential_of_birthday);
		couponDiscountText = (TextView) findViewById(R.id.text_preferential_of_coupon);
		singleCouponDiscountText = (TextView) findViewById(R.id.text_preferential_of_single_coupon);
		pointDiscountText = (TextView) findViewById(R.id.text_preferential_of_point_used);
		totalPriceText = (TextView) findViewById(R.id.text_product_total_price);

		productListLayout = (LinearLayout) findViewById(R.id.product_List);
		giftListLayout = (LinearLayout) findViewById(R.id.gift_list);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The checkout request is sent last, once the cart, launch data and all views it updates
		// are in place.
		requestCheckout();
	}

    @Override
	public void onPause() {
		super.onPause();
		// 隐藏软键盘
		KeyboardUtil.hideKeyboard(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the current checkout reply, which picks up address and coupon changes made
		// in other screens.
		refreshCheckoutView();
	}

	/**
	 * Passed to the checkout error dialog; it is built with this activity.
	 */
	CustomDialogClickListener retryCallback = new CheckoutCloseClickListener(CheckoutActivity.this);

	@Override
    public void onClick(View v) {
		// No click does anything until a checkout reply with data is present, including the
		// address and coupon pickers.
		if (checkoutRes == null || checkoutRes.getData() == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.sure_to_use:
			if (checkoutRes == null || checkoutRes.getData() == null) {
				return;
			}

			// 隐藏软键盘
			if (KeyboardUtil.isKeyboardShowing(this)) {
				KeyboardUtil.hideKeyboard(CheckoutActivity.this);
			}

			// A public coupon check needs a login result and a non-empty code; the code is sent
			// with the order amount under requestId 2.
			DhcLoginRes loginRes = LoginManager.getLoginResult();

			if (loginRes != null) {
				String couponsId = publicCouponsEdit.getText().toString();
				if (TextUtils.isEmpty(couponsId)) {
					Toast.makeText(this, getString(R.string.coupons_num_is_null), Toast.LENGTH_SHORT).show();
					return;
				}

				DhcPublicCouponsReq publicCouponsReq = new DhcPublicCouponsReq();
				publicCouponsReq.setCoupons_id(couponsId);
				publicCouponsReq.setOrder_amt(checkoutRes.getData().getOrder_amt());

				manager = new LoginManager(this);
				manager.sendRequest(publicCouponsReq, publicCouponsPath, 2, this);

				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.receiver_info_layout: // 重新选择一个收货地址
			// Request codes 1, 2 and 3 used for these screens match the cases in onActivityResult.
			ActivityDataHelper.startActivityForResultWithData(this, AddressListActivity.class, null, 1);
			break;
		case R.id.please_chose_a_coupons: // 选择优惠券
			// The whole checkout reply is handed to the private coupon screen.
			ActivityDataHelper.startActivityForResultWithData(this, PrivateCouponsSelectActivity.class, checkoutRes, 2);
			break;
		case R.id.radioButtonPayMetho1: // 货到付款
		case R.id.radioButtonPayMetho4:
		case R.id.radioButtonPayMetho2: // 银行汇款
		case R.id.radioButtonPayMetho3: // 邮局汇款
			// Bank transfer and remittance first show their instruction dialog; each payment
			// choice then redraws the radios so only one stays checked.
			switch (v.getId()) {
			case R.id.radioButtonPayMetho1:
				payMethod = 1;
				break;
			case R.id.radioButtonPayMetho4:
				payMethod = 4;
				break;
			case R.id.radioButtonPayMetho2:
				showMessageDialog(R.string.bank_transfer_title, getString(R.string.bank_transfer_info1) + "\n\n"
						+ getString(R.string.bank_transfer_info2) + "\n\n" + getString(R.string.bank_transfer_info3)
						+ "\n\n" + getString(R.string.bank_transfer_info4));
				payMethod = 2;
				break;
			case R.id.radioButtonPayMetho3:
				showMessageDialog(R.string.remittance_title, getString(R.string.remittance_info2) + "\n\n"
						+ getString(R.string.remittance_info3) + "\n\n" + getString(R.string.remittance_info4));
				payMethod = 3;
				break;
			}
			updatePayMethodRadios();
			break;
		case R.id.radioButtonCoupons1: // 通用优惠券
		case R.id.radioButtonCoupons2: // 专属优惠券
		case R.id.radioButtonCoupons3: // 积分使用
			// Only the mode changes here; the picked coupon, the coupon check reply and the points
			// are kept, so switching back shows their amounts again.
			switch (v.getId()) {
			case R.id.radioButtonCoupons1:
				couponMode = 0;
				break;
			case R.id.radioButtonCoupons2:
				couponMode = 1;
				break;
			case R.id.radioButtonCoupons3:
				couponMode = 2;
				break;
			}
			refreshPriceDisplay();
			break;
		case R.id.submit_order:
			// 发送生成订单请求
			loginRes = LoginManager.getLoginResult();
			// The order is built from the checkout reply rather than from the cart: goods, prices,
			// receiver_seq and activity code all come from its data.
			if (loginRes != null && checkoutRes != null && checkoutRes.getData() != null) {
				DhcCheckoutRes.Data checkoutData = checkoutRes.getData();
				String error;

				DhcOrderGeneratedReq orderGeneratedReq = new DhcOrderGeneratedReq();
				orderGeneratedReq.setCust_no(loginRes.getCust_no());
				orderGeneratedReq.setToken(loginRes.getToken());
				List<DhcCheckoutRes.SingleCoupons> singleCoupons = checkoutData.getSingleCouponslist();
				// Only per-product coupons marked in use are sent, and the list is left unset when
				// none are.
				if (singleCoupons != null && singleCoupons.size() > 0) {
					List<DhcOrderGeneratedReq.SingleCoupons> singleCouponsReq = new ArrayList<DhcOrderGeneratedReq.SingleCoupons>();

					for (DhcCheckoutRes.SingleCoupons sc : singleCoupons) {
						if (sc.isUse()) {
							DhcOrderGeneratedReq.SingleCoupons item = new DhcOrderGeneratedReq.SingleCoupons();
							item.setCoupons_amt(sc.getCoupons_amt());
							item.setCoupons_id(sc.getCoupons_id());
							singleCouponsReq.add(item);
						}
					}
					if (singleCouponsReq.size() > 0) {
						orderGeneratedReq.setSingleCouponsList(singleCouponsReq);
					}
				}
				String activityCode = checkoutData.getActivity_code();
				String defaultActivityCode = DHCApp.getActivityCode();
				// Falls back to the app's default activity code when the reply has none.
				if (TextUtils.isEmpty(activityCode)) {
					orderGeneratedReq.setActivity_code(defaultActivityCode);
				} else {
					orderGeneratedReq.setActivity_code(activityCode);
				}
				orderGeneratedReq.setReceiver_seq(checkoutData.getReceiver_seq());
				// The chosen mode must have its value: a checked public coupon id, a picked
				// private coupon id, or points above 0; otherwise a toast is shown and nothing is
				// sent. Mode -1 sends no coupon or points.
				if (couponMode == 0) {
					// 通用优惠券
					if (publicCouponsRes != null && publicCouponsRes.getData() != null
							&& !TextUtils.isEmpty(publicCouponsRes.getData().getCoupons_id())) {
						orderGeneratedReq.setCoupons_id(publicCouponsRes.getData().getCoupons_id());
					} else {
						error = getString(R.string.have_not_used_public_coupons);
						Toast toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
				} else if (1 == couponMode) {
					// 专属优惠券
					if (selectedCoupons != null && !TextUtils.isEmpty(selectedCoupons.getCoupons_id())) {
						orderGeneratedReq.setCoupons_id(selectedCoupons.getCoupons_id());
					} else {
						error = getString(R.string.have_not_used_private_coupons);
						Toast toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
				} else if (2 == couponMode) {
					// 积分优惠
					if (pointsUsed > 0) {
						orderGeneratedReq.setUsed_point(pointsUsed);
					} else {
						error = getString(R.string.have_not_used_point);
						Toast toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
				}

				// 付款方式
				String payMethodStr = "1";
				switch (payMethod) {
				case 1:
					payMethodStr = "1"; // 货到付款
					break;
				case 2:
					payMethodStr = "2"; // 银行汇款
					break;
				case 3:
					payMethodStr = "3"; // 邮局汇款
					break;
				case 4:
					payMethodStr = "4";
					break;
				}
				orderGeneratedReq.setPay_method(payMethodStr);

				// 订单商品
				List<DhcCheckoutReq.ProductInfoReq> goodslist = new ArrayList<DhcCheckoutReq.ProductInfoReq>();
				List<DhcCheckoutRes.ProductInfoRes> items = checkoutData.getGoodslist();
				DhcCheckoutReq.ProductInfoReq prodInfo;
				for (DhcCheckoutRes.ProductInfoRes prod : items) {
					prodInfo = new DhcCheckoutReq.ProductInfoReq();
					prodInfo.setGoods_code(prod.getGoods_code());
					prodInfo.setGoods_price(prod.getGoods_price());
					prodInfo.setGoods_qty(prod.getGoods_qty());
					goodslist.add(prodInfo);
				}
				orderGeneratedReq.setShoppingcart(goodslist);

				// 其它信息
				orderGeneratedReq.setAd_id(DHCApp.getAdId());
				orderGeneratedReq.setAd_type("40");
				orderGeneratedReq.setMobile_os("2");
				orderGeneratedReq.setPhone_id(DHCApp.getPhoneId());
				orderGeneratedReq.setVersion(DHCApp.getVersionName());

				manager = new LoginManager(this);
				// Sent under requestId 3, so the reply reaches the order-creation branch of
				// onResponse.
				manager.sendRequest(orderGeneratedReq, insertOrderPath, 3, this);

				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.productPref: {
			// The per-product coupon screen gets the checkout reply, and its choices come back
			// under request code 3.
			ActivityDataHelper.startActivityForResultWithData(this, ProductPreferentialActivity.class, checkoutRes, 3);
			break;
		}
		}
	}

}
