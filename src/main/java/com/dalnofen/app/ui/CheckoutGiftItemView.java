/*
 * Renders one gift entry of a checkout result as a list row. The constructor inflates the row
 * layout into this view and caches its child views and the count prefix, and bind fills them from
 * a gift record. List code reaches bind through the ItemUpdater callback update, which passes in
 * the item data for the row.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcCheckoutRes;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.listview.ItemUpdater;

public final class CheckoutGiftItemView extends RelativeLayout implements ItemUpdater {
    ImageLoader imageLoader = null;

    private ImageView iconView = null;
    private TextView nameView = null;
    private TextView priceView = null;
    private TextView productNumberView = null;
    private TextView countView = null;
    /**
     * Read from resources once in the constructor so that each bind reuses it.
     */
    private String multiplyPrefix = null;

    public CheckoutGiftItemView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gifts_list_item_of_checkout, this);

        imageLoader = DHCApp.getImageLoader();

        multiplyPrefix = context.getString(R.string.multiply);

        iconView = (ImageView)findViewById(R.id.icon);
        nameView = (TextView)findViewById(R.id.prodName);
        priceView = (TextView)findViewById(R.id.price);
        productNumberView = (TextView)findViewById(R.id.prodNumber);
        countView = (TextView)findViewById(R.id.count);
    }

    /**
     * The icon is always hidden, and the price slot shows the remark text rather than a price. The
     * count text is the prefix followed by the quantity: with prefix P and a quantity of 3 it
     * reads P3.
     */
    public final void bind(DhcCheckoutRes.GiftInfo data) {
        iconView.setVisibility(View.GONE);
        nameView.setText(data.getGoods_name());
        priceView.setText(data.getRemark());
        productNumberView.setText(data.getGoods_code());

        StringBuffer count = new StringBuffer();
        count.append(multiplyPrefix).append(data.getGoods_qty());
        countView.setText(count);
    }

    @Override
    public final void update(View view, int index, Object data) {
        bind((DhcCheckoutRes.GiftInfo)data);
    }
}
