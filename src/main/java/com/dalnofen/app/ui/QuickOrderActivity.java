/*
 * Lets the user enter product codes with quantities, one per row in a vertical layout, and add
 * them to the shopping cart at once. Submitting goes through validateRows, which rebuilds products
 * from the filled rows, removes blank rows and pads the layout back to three. The codes then go to
 * the server while the rows are disabled. onResponse hands the rows and the returned product list
 * to the cart's syncCart and removes the rows whose checked flag is still false, or marks every
 * filled row invalid when no products come back. Back goes through quit, which asks for
 * confirmation whenever there is input.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;
import com.dalnofen.app.home.ShoppingCart;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateProductListReq;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.counter.MutableInt;
import com.fenbevan.common.image.KeyboardUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class QuickOrderActivity extends BaseActivity implements
							View.OnClickListener, ResponseListener
{
	
	/**
	 * Holds one inflated quick_order_item row per entry, each with productId and productCount
	 * fields and an errDesc label; new rows are only ever appended at the end.
	 */
	LinearLayout container = null;
	private LayoutInflater inflater = null;
	/**
	 * Rebuilt by validateRows on every check; its order matches the first products.size() children
	 * of container, which onResponse relies on when it removes rows by index.
	 */
	List<QuickOrderRow> products = new LinkedList<QuickOrderRow>();
	
	private ShoppingCart cart = null;

	private JsonParser apiClient = null;
	private BlockProgress progress = null;

	private void fillEmptyRows()
	{
		// With one row present the loop appends two blanks; with three or more it adds nothing.
		int currCount = container.getChildCount();
		if (currCount < 3 ) {
			for (int i = 3 - currCount; i > 0; i--) {
				View v = inflater.inflate(R.layout.quick_order_item, null);
				container.addView(v);
			}
		}
	}
	
	final void quit(boolean gotoCart)
	{
		// validateRows also has effects here: it prunes blank rows and refills products. The
		// dialog appears when validation fails or any code was entered, so only an all-blank
		// screen closes at once.
		boolean showAlert = !validateRows() || products.size() > 0;

		if (!showAlert) {
			finish();
			if (gotoCart) {
				DHCApp.switchTo(PageTarget.SHOPPING_CART);
			}
		} else {
			// The listener receives gotoCart, so the choice to open the cart carries through the
			// confirmation.
			new CustomDialog(
					 QuickOrderActivity.this,
					 R.string.str_qo_quit_confirm,
					 new QuickOrderConfirmListener(this, gotoCart)
				).show();
		}
	}
	
	private void submit()
	{
		if (!validateRows()) {
			return;
		}
		
		if (products.size() == 0) {
			Toast.makeText(this,
					R.string.str_please_input_product_code,
					Toast.LENGTH_SHORT).show();
		} else {
			UpdateProductListReq req = new UpdateProductListReq();

			// Only the codes go into the request; the counts stay in products, which syncCart
			// reads when the reply arrives.
			List<String> codes = new ArrayList<String>(products.size());
			for (QuickOrderRow row : products) {
				codes.add(row.name);
				// Every flag is cleared before sending, so after syncCart the rows whose flag is
				// still false are the ones onResponse removes from the layout.
				row.checked = false;
			}

			req.setData(codes);
			apiClient.sendRequest(req, -1);
			
			progress.setVisibility(View.VISIBLE);
			container.setEnabled(false);
		}
	}

	// Collects the filled rows into products and drops the empty ones
	private boolean validateRows()
	{
		// products starts empty on each run, so an early return leaves it holding only the rows
		// checked before the failing one.
		products.clear();

		int n = container.getChildCount();
		List<Integer> removed = new LinkedList<Integer>();
	
		for (int i = 0; i < n; i++) {
			View v = container.getChildAt(i);
		
			EditText codeEdit = (EditText)v.findViewById(R.id.productId);
			EditText countEdit = (EditText)v.findViewById(R.id.productCount);
			
			String name = codeEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				// Blank rows are only noted here; removing them inside the loop would shift the
				// indices still to be read.
				removed.add(i);
				continue;
			}
			
			// 检查是否有重复
			boolean dup = false;
			for (QuickOrderRow row : products) {
				if (row.name.equals(name)) {
					dup = true;
					break;
				}
			}
			if (dup) {
				Toast.makeText(this,
								"'" + name + "' 重复的产品编号," +
								"请删掉这个产品",
								Toast.LENGTH_SHORT)
					 .show();
				codeEdit.requestFocus();
				return false;
			}
			
			String countText = countEdit.getText().toString();
			if (TextUtils.isEmpty(countText)) {
				Toast.makeText(this,
							   "请输入购买数量",
							   Toast.LENGTH_SHORT)
					 .show();
				countEdit.requestFocus();
				return false;
			}
			
			Integer count = Integer.parseInt(countText);
			if (count <= 0) {
				Toast.makeText(this,
						       "购买数量不能为0",
						       Toast.LENGTH_SHORT)
						.show();
				countEdit.requestFocus();
				return false;
			}
			
			products.add(new QuickOrderRow(name, count));
		}

		n = removed.size();
		if (n > 0) {
			// Indices go from last to first so earlier ones stay valid; with blanks at 0 and 2,
			// child 2 is removed first, then child 0.
			for (int i = n -1; i >= 0; --i) {
				container.removeViewAt(removed.get(i));
			}
		}
		
		fillEmptyRows();
		return true;
	}
	
	@Override
	public final void onResponse(String message, int what, int protocolId)
	{
	
		progress.setVisibility(View.GONE);
		container.setEnabled(true);
			
		if (protocolId == Protocol.CMD_PRODUCT_LIST_UPDATE_REQ) {
			if (TextUtils.isEmpty(message)) {
				Toast.makeText(this, R.string.str_get_product_fialed, Toast.LENGTH_SHORT).show();
			} else {
				GetProductListRes res = JsonParser.fromJson(message, GetProductListRes.class);
				if (res == null) {
					Toast.makeText(this, R.string.str_get_product_fialed, Toast.LENGTH_SHORT).show();
				} else {
					List<GetProductListRes.Data> plist = res.getData();
					if (plist != null && plist.size() > 0) {
						MutableInt count = new MutableInt(0);
						// The MutableInt is handed to the listener and read after syncCart
						// returns; its value picks the success or failure toast.
						cart.syncCart(products, plist, new QuickOrderRowListener(this, count));
						int added = count.getValue();
						if (added > 0) {
							// Walks backwards so removals do not shift rows still to visit; child
							// i belongs to products.get(i) because validateRows left the filled
							// rows first, in the same order.
							for (int i = products.size() -1; i >= 0; --i) {
								if (!products.get(i).checked) {
									// 移除这个行
									container.removeViewAt(i);
								}
							}
							fillEmptyRows();
							Toast.makeText(this,
								String.format(getString(R.string.add_shopcart_succ),
												added),
											  Toast.LENGTH_SHORT).show();
							
						} else {
							Toast.makeText(this, R.string.add_shopcart_fail,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// An empty or missing list is taken as every entered code being invalid;
						// child 0 exists because validateRows leaves at least three rows.
						container.getChildAt(0).findViewById(R.id.productId).requestFocus();
					
						int c = container.getChildCount();
						for (int i = 0; i < c; i++) {
							View view = container.getChildAt(i);
							TextView pidView = (TextView)view.findViewById(R.id.productId);
							CharSequence pid = pidView.getText();
							
							TextView errView = (TextView)view.findViewById(R.id.errDesc);
							if (!TextUtils.isEmpty(pid)) {
								errView.setText(R.string.str_invalid_product_code);
								errView.setVisibility(View.VISIBLE);
							}
							else {
								errView.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onBackPressed()
	{
		quit(false);
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.addProduct) {
			int n = container.getChildCount();
			List<Integer> removed = new LinkedList<Integer>();
			
			// Scans bottom up so the collected indices are descending and each removal leaves the
			// remaining ones valid.
			for (int i = n -1; i >= 0; i--) {
				View row = container.getChildAt(i);
				String pid = ((EditText)row.findViewById(R.id.productId)).getText().toString();
				if (TextUtils.isEmpty(pid)) {
					removed.add(i);
				}
			}
			for (Integer i : removed) {
				container.removeViewAt(i);
			}
			n = container.getChildCount();
			// Below three rows the layout is padded and focus goes to child n, the first appended
			// blank; with two filled rows, one blank is added at index 2.
			if (n < 3) {
				fillEmptyRows();
				EditText pid = (EditText)container.getChildAt(n).findViewById(R.id.productId);
				pid.requestFocus();
			} else if (n == 10) {
				Toast.makeText(this, R.string.str_to_much_product, Toast.LENGTH_SHORT).show();
			} else {				
				View view = inflater.inflate(R.layout.quick_order_item, null);
				container.addView(view);
				
				EditText pid = (EditText)view.findViewById(R.id.productId);
				pid.requestFocus();
			}
		} else if (id == R.id.addShopCart) {
			KeyboardUtil.hideKeyboard(this);
			submit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickorder);
		
		cart = DHCApp.getShoppingCart();
		apiClient = new JsonParser(this);
		
		container = (LinearLayout)findViewById(R.id.container);
		
		progress = (BlockProgress)findViewById(R.id.progress);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		String title = (String)ActivityDataHelper.getLaunchData(this);
		
		TopControl topControl = (TopControl)findViewById(R.id.topControl);
		if (!TextUtils.isEmpty(title)) {
			topControl.setTitle(title);
		}
		topControl.setClickListener(new QuickOrderDialogListener(this));
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		KeyboardUtil.hideKeyboard(this);
	}
}
