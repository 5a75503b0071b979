/*
 * Shows the app-wide shopping cart as a list and keeps the total and the free-shipping line in
 * step with it. Each row is bound by update, which tags the plus and minus buttons with their row
 * and sets the row id to its position. onClick and changeQuantity then use that id to find the
 * cart item. On resume the view is rebuilt when the cart is unsaved or this is the default cart
 * screen, and a sync request is sent when the app reports the cart unsynced. The sync reply
 * updates products through onResponse. Each change calls cart.markSaved so the next resume can
 * skip the rebuild.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.home.ScrollNoticeController;
import com.dalnofen.app.home.ShoppingCart;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateProductListReq;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.listview.ItemUpdater;
import com.fenbevan.common.listview.ListAdapterFactory;
import com.fenbevan.common.listview.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends ChannelActivity implements
		View.OnClickListener, ResponseListener, ItemUpdater {

	private IconTextListView listView;
	TopControl topControl;
	private TextView emptyText;
	private TextView totalPriceText;
	private TextView freeShippingText;
	private EditText pointEdit;
	/**
	 * Taken from the launch data's code, or 0 when there is none. 0 hides the left button and
	 * forces a refresh on every resume.
	 */
	private int cartType = 0;

	ListDataAdapter<GetProductListRes.Data> adapter = null;
	/**
	 * Read by update to show or hide each row's remove button; reset to false on every resume.
	 */
	boolean editMode = false;

	private JsonParser apiClient = null;
	private ProgressBar progressBar = null;

	/**
	 * Drives the scrolling notice text; started on resume and stopped on pause and on stop.
	 */
	private ScrollNoticeController scrollBanner = new ScrollNoticeController();

	private ShoppingCart cart = null;
	private String currencySymbol = null;

	private ImageLoader imageLoader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);

		PersistedIntState state = (PersistedIntState) ActivityDataHelper.getLaunchData(this);
		if (null != state) {
			cartType = state.code;
		} else {
			cartType = 0;
		}

		imageLoader = DHCApp.getImageLoader();
		currencySymbol = getString(R.string.rmb_symbol);
		cart = DHCApp.getShoppingCart();
		apiClient = new JsonParser(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		topControl = (TopControl) findViewById(R.id.topControl);
		if (cartType == 0) {
			topControl.hideLeftButton();
		}
		topControl.setClickListener(new ShoppingCartEditListener(this));

		emptyText = (TextView) this.findViewById(R.id.txt_have_no_collection);
		totalPriceText = (TextView) findViewById(R.id.totle_price);
		freeShippingText = (TextView) this.findViewById(R.id.free_shipping);
		pointEdit = (EditText) findViewById(R.id.edit_point_use);

		scrollBanner.initViews(null, null,
				(TextView) this.findViewById(R.id.scrollText));

		listView = (IconTextListView) findViewById(R.id.shop_List);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new ShoppingCartItemClickListener(this));

		adapter = ListAdapterFactory.createWithLayoutId(this,
				R.layout.shopping_cart_list_item, cart.getItems(), this);
		listView.setAdapter(adapter);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Marking the cart saved after redrawing means a later resume of a non-default cart
		// redraws only if the cart changed in between.
		if (cart.isUnsaved() || cartType == 0) {
			List<GetProductListRes.Data> list = cart.getItems();
			boolean isEmpty = (cart.getItems() == null);

			double totalPrice = cart.getTotalPrice();
			adapter.setData(list);
			StringBuffer totalPriceStr = new StringBuffer();
			totalPriceStr.append(getString(R.string.rmb_symbol));
			// Totals are truncated for display. For example, 180.5 shows as 180, and the shortfall
			// to 250 is (int)69.5 = 69.
			totalPriceStr.append((int) totalPrice);
			totalPriceText.setText(totalPriceStr.toString());

			if (totalPrice >= 250.0) {
				freeShippingText.setText(getString(R.string.free_shipping));
			} else {
				freeShippingText.setText(String.format(
						getString(R.string.free_shipping_not_reach),
						(int) (250.0 - totalPrice)));
			}

			if (isEmpty) {
				listView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			}

			cart.markSaved();

			// A cleared cart also clears any points text typed earlier.
			if (cart.isCleared()) {
				pointEdit.setText("");
			}
		}

		if (!DHCApp.isCartSynced()) {
			syncCart();
		}
		scrollBanner.startScroll();

		// 编辑状态初始化
		editMode = false;
		// Leaving the screen while editing does not persist: each resume starts in view mode with
		// the Edit label.
		topControl.setRightButtonText(getString(R.string.edit));
	}

	@Override
	protected void onPause() {
		super.onPause();
		scrollBanner.stopScroll();
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollBanner.stopScroll();
	}

	/**
	 * Sends the product id for each item: its own id when no series entry is selected (selColor <
	 * 0), otherwise the id of the chosen series entry. Nothing is sent for a null item list.
	 */
	private void syncCart() {

		List<GetProductListRes.Data> items = cart.getItems();
		if (null != items) {
			UpdateProductListReq req = new UpdateProductListReq();
			List<String> data = new ArrayList<String>();
			for (GetProductListRes.Data item : items) {
				int selColor = item.getSelColor();
				if (selColor < 0) {
					data.add(item.getProductId());
				} else {
					data.add(item.getSeriesData().get(selColor).getProductId());
				}
			}
			req.setData(data);
			apiClient.sendRequest(req, -1);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResponse(String response, int what, int protocolId) {
		// Only product list update responses are handled here; all others are ignored.
		if (protocolId == Protocol.CMD_PRODUCT_LIST_UPDATE_REQ) {
			// Progress is hidden only for this protocol. A null or empty reply leaves the cart and
			// totals unchanged.
			progressBar.setVisibility(View.INVISIBLE);

			GetProductListRes res = JsonParser.fromJson(response,
					GetProductListRes.class);
			if (null != res) {
				List<GetProductListRes.Data> list = res.getData();
				if (null != list && list.size() > 0) {
					cart.updateProducts(list);
					cart.markSaved();

					double totalPrice = cart.getTotalPrice();
					// The adapter already holds the cart's item list, so a change notification is
					// enough to redraw the updated products.
					adapter.notifyDataSetChanged();
					StringBuffer totalPriceStr = new StringBuffer();
					totalPriceStr.append(getString(R.string.rmb_symbol));
					totalPriceStr.append((int) totalPrice);
					totalPriceText.setText(totalPriceStr.toString());
					if (totalPrice >= 250.0) {
						freeShippingText.setText(getString(R.string.free_shipping));
					} else {
						freeShippingText.setText(String.format(
								getString(R.string.free_shipping_not_reach),
								(int) (250.0 - totalPrice)));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plus_btn:
		case R.id.minus_btn:
			// Plus and minus share one path and differ only in the increment of +1 or -1.
			changeQuantity(v, v.getId() == R.id.plus_btn ? 1 : -1);
			break;
		case R.id.uncollect_btn:
			// The remove button sits two levels below the row view, whose id update set to the
			// item position.
			View row = (View) v.getParent();
			if (row != null) {
				row = (View) row.getParent();
				if (row != null) {
					int position = row.getId();
					if (cart.removeAt(position)) {
						cart.markSaved();
						adapter.notifyDataSetChanged();

						double totalPrice = cart.getTotalPrice();
						StringBuffer totalPriceStr = new StringBuffer();
						totalPriceStr.append(getString(R.string.rmb_symbol));
						totalPriceStr.append((int) totalPrice);
						totalPriceText.setText(totalPriceStr.toString());

						if (totalPrice >= 250.0) {
							freeShippingText
									.setText(getString(R.string.free_shipping));
						} else {
							freeShippingText
									.setText(String
											.format(getString(R.string.free_shipping_not_reach),
													(int) (250.0 - totalPrice)));
						}
					}
				}
			}
			break;
		case R.id.settle_accounts_btn:
			List<GetProductListRes.Data> cartProds = cart.getItems();
			// Checkout needs a non-null item list and a logged-in user. The points text is passed
			// to CheckoutActivity as launch data.
			if (cartProds != null) {
				if (LoginManager.isLoggedIn()) {
					SerializableText activityCode = new SerializableText();
					activityCode.text = pointEdit.getText().toString();
					ActivityDataHelper.startActivityWithData(
							ShoppingCartActivity.this, CheckoutActivity.class,
							activityCode);
				} else {
					showCartMessage(R.string.str_login_first, true);
				}
			} else {
				showCartMessage(R.string.shopping_cart_is_empty, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * checkLogin attaches a listener that handles the login prompt. Without it the dialog only
	 * shows the message.
	 */
	private void showCartMessage(final int resId, boolean checkLogin) {
		ShoppingCartLoginPromptListener listener = null;
		if (checkLogin) {
			listener = new ShoppingCartLoginPromptListener(this);
		}
		new CustomDialog(this, resId, listener).show();
	}

	private void changeQuantity(View v, int increment) {
		assert (v.getId() == R.id.plus_btn || v.getId() == R.id.minus_btn);

		// The button's tag is its row view, set in update, and the row id is the item position.
		View itemView = (View) v.getTag();
		int position = itemView.getId();

		int ret = cart.changeCount(position, increment);
		// 0 means the count changed. -3 shows the item's quota in a toast. Any other result is
		// ignored.
		if (ret == 0) {
			cart.markSaved();
			double totalPrice = cart.getTotalPrice();
			StringBuffer sb = new StringBuffer();
			sb.append(cart.getItem(position).getCountInShoppingCart());
			TextView prodNumber = (TextView) itemView.findViewById(R.id.count);
			prodNumber.setText(sb);

			// Reuses the same buffer for the total after clearing the count text.
			sb.delete(0, sb.length());
			sb.append(getString(R.string.rmb_symbol));
			sb.append((int) totalPrice);
			totalPriceText.setText(sb.toString());

			if (totalPrice >= 250.0) {
				freeShippingText.setText(getString(R.string.free_shipping));
			} else {
				freeShippingText.setText(String.format(
						getString(R.string.free_shipping_not_reach),
						(int) (250.0 - totalPrice)));
			}
		} else if (-3 == ret) {
			Toast.makeText(
					this,
					String.format(getString(R.string.up_to_quota), cart
							.getItem(position).getQuota()), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void update(View itemView, int position, Object item) {
		GetProductListRes.Data data = (GetProductListRes.Data) item;

		// Rows are recycled: the holder and button tags are created once per view, but the row id
		// is reset on every bind because the position changes.
		ItemViewHolder vh = (ItemViewHolder) itemView.getTag();
		if (null == vh) {
			vh = new ItemViewHolder();
			vh.imageView = (ImageView) itemView.findViewById(R.id.icon);
			vh.nameView = (TextView) itemView.findViewById(R.id.prodName);
			vh.priceView = (TextView) itemView.findViewById(R.id.price);
			vh.productNumberView = (TextView) itemView.findViewById(R.id.prodNumber);
			vh.quantityView = (TextView) itemView.findViewById(R.id.count);
			vh.removeButton = (ImageView) itemView.findViewById(R.id.uncollect_btn);

			View btn = itemView.findViewById(R.id.plus_btn);
			btn.setTag(itemView);

			btn = itemView.findViewById(R.id.minus_btn);
			btn.setTag(itemView);

			itemView.setTag(vh);
		}

		itemView.setId(position);

		String imgUrl = data.getProductSmallUrl();
		if (imgUrl != null) {
			this.imageLoader.displayView(imgUrl, vh.imageView);
		}

		int selColor = data.getSelColor();
		if (selColor < 0) {
			vh.nameView.setText(data.getProductName());
			StringBuffer text = new StringBuffer();
			text.append(currencySymbol);
			// The price shows the discount price when a discount rate is present, otherwise the
			// market price.
			if (TextUtils.isEmpty(data.getDiscountRate())) {
				text.append(data.getMarketPriceStr());
			} else {
				text.append(data.getDiscountPriceStr());
			}
			vh.priceView.setText(text);
			vh.productNumberView.setText(data.getProductId());
		} else {
			GetProductListRes.SeriesData seriesData = data.getSeriesData().get(
					selColor);
			vh.nameView.setText(seriesData.getProductName());
			StringBuffer text = new StringBuffer();
			text.append(currencySymbol);
			if (TextUtils.isEmpty(seriesData.getDiscountRate())) {
				text.append(data.getMarketPriceStr());
			} else {
				text.append(seriesData.getDiscountPriceStr());
			}
			vh.priceView.setText(text);
			vh.productNumberView.setText(seriesData.getProductId());
		}

		vh.quantityView.setText(Integer.toString(data.getCountInShoppingCart()));
		if (editMode) {
			vh.removeButton.setVisibility(View.VISIBLE);
		} else {
			vh.removeButton.setVisibility(View.GONE);
		}
	}
}
