/*
 * Adapts order summaries to rows of the order list and reuses each row's view holder, so the six
 * child views are looked up only when a row is first inflated. The label prefixes and the pay
 * button's click listener come from the owning activity. Each pay button is tagged with its row
 * position so that listener can tell which order was tapped.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcMyOrderListRes;

public final class MyOrderListAdapter extends ArrayAdapter<DhcMyOrderListRes.Data> {

	final MyOrderListActivity activity;
	private LayoutInflater inflater;
	
	public MyOrderListAdapter(MyOrderListActivity activity, Context ctx) {
		// Resource id 0 is passed because getView inflates its own layout rather than relying on
		// ArrayAdapter's default inflation.
		super(ctx, 0);
		this.activity = activity;
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder;
		// A recycled row already carries its holder as its tag, which was set below when the row
		// was first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myorder_list_item, null);
			holder = new OrderItemHolder(this);
			holder.orderNoText = (TextView)convertView.findViewById(R.id.order_no_text);
			holder.orderDateText = (TextView)convertView.findViewById(R.id.order_date_text);
			holder.orderAmtText = (TextView)convertView.findViewById(R.id.order_amt_text);
			holder.orderStatusText = (TextView)convertView.findViewById(R.id.order_status_text);
			holder.expressNoText = (TextView)convertView.findViewById(R.id.express_no_text);
			holder.payButton = (TextView)convertView.findViewById(R.id.payBtn);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}

		DhcMyOrderListRes.Data currentOrder = getItem(position);
		// A null item leaves a recycled row showing whatever it displayed before.
		if (currentOrder != null) {
			holder.orderNoText.setText(activity.orderNoLabel + currentOrder.getOrder_no());
			holder.orderDateText.setText(activity.orderDateLabel + currentOrder.getOrder_date());
			holder.orderAmtText.setText(activity.orderAmtLabel + currentOrder.getOrder_amt());
			String orderStatus = currentOrder.getOrder_status();
			holder.orderStatusText.setText(activity.orderStatusLabel + orderStatus);
			
			String netPayYn = currentOrder.getNet_pay_yn();
			// The pay button shows only when the status equals the pending-payment literal and the
			// net-pay flag is "1". Every other case hides it, which also clears a button left
			// visible on a recycled row.
			if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("待支付")
					&& !TextUtils.isEmpty(netPayYn) && netPayYn.equals("1")) {
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setTag(position);
				holder.payButton.setOnClickListener(activity);
			} else {
				holder.payButton.setVisibility(View.GONE);
			}
			
			String text = activity.expressNoLabel;
			String expressNo = currentOrder.getExpress_no();
			// The express label is a format string, and a null express number is inserted as
			// "null". The result is parsed as HTML, so any markup in the label renders.
			text = String.format(text, expressNo);
			holder.expressNoText.setText(Html.fromHtml(text));
		}
		return convertView;
	}
}
