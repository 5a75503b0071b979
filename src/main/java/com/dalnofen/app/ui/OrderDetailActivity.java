/*
 * Shows the details of one order. onCreate reads the order number from the launch data, looks up
 * every view and, when logged in, sends a detail request tagged 1. onResponse parses the reply
 * into detailRes and calls fillViews on status "S". fillViews also runs on every onResume and
 * returns early until detailRes holds data, so it does not matter whether the resume or the reply
 * comes first. The product, gift and discount rows are added only once, guarded by listsFilled.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcOrderDetailReq;
import com.dalnofen.app.msg.DhcOrderDetailRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;

public class OrderDetailActivity extends BaseActivity implements ResponseListener
{
    private TopControl topControl = null;
    /**
     * Launch data whose text field holds the order number, as set by showOrderDetail in the order
     * list.
     */
    private SerializableText orderParams = null;
    private TextView orderNoView = null;
    private TextView orderAmtView = null;
    private TextView orderDateView = null;
    private TextView expressNoView = null;
    private TextView orderMediaView = null;
    private TextView receiverView = null;
    private TextView postNoView = null;
    private TextView addressView = null;
    private TextView fixedPhoneView = null;
    private TextView mobileView = null;
    private TextView payMethodView = null;
    private TextView shippingFeeView = null;

    private TextView subtotalView = null;
    private TextView productTotalView = null;
    private TextView pointView = null;
    private LinearLayout productList = null;
    private LinearLayout giftList = null;
    private LinearLayout discountList = null;
    
    private final String detailUrl = "/mydhc/order.jsp";
    private ProgressBar progressBar = null;
    private LoginManager requester = null;
    private DhcOrderDetailRes detailRes = null;
    /**
     * Set after the first fill, because later calls from onResume would otherwise append the same
     * rows again to the LinearLayouts.
     */
    private boolean listsFilled = false;
    
    private void fillViews()
    {
        // These early returns cover a resume before any reply and a reply that carries no data.
        if(null == detailRes)
        {
            return;
        }
        
        DhcOrderDetailRes.Data data = detailRes.getData();
       
        if(null == data)
        {
            return;
        }
        orderNoView.setText(data.getOrder_no());
        
        // The (int) cast truncates toward zero, so a fractional amount such as 99.9 is shown as
        // 99.
        String text = String.format(getString(R.string.rmb_symbol_and_price), (int)data.getOrder_amt());
        orderAmtView.setText(text);
        orderDateView.setText(data.getOrder_date());
        expressNoView.setText(data.getExpress_no());
        orderMediaView.setText(data.getOrder_media());
        receiverView.setText(data.getReceiver());
        postNoView.setText(data.getPost_no());
        addressView.setText(data.getAddress());
        fixedPhoneView.setText(data.getTel());
        mobileView.setText(data.getMobile());
        
        /*
         * initialize the product, gift and discount lists once.
         */
        if(!listsFilled)
        {
            for(DhcOrderDetailRes.ProductInfoRes info : data.getGoodslist())
            {
                ProductItemView view = new ProductItemView(this);

                view.bindProduct(info);
                productList.addView(view);
            }

            for(DhcOrderDetailRes.GiftInfo info : data.getGiftslist())
            {
                GiftItemView view = new GiftItemView(this);
                
                view.bindGift(info);
                giftList.addView(view);
            }
            
            for(DhcOrderDetailRes.DiscountInfo info : data.getDclist())
            {
                DiscountItemView view = new DiscountItemView(this);
                
                view.bind(info);
                discountList.addView(view);
            }
            listsFilled = true;
        }
        payMethodView.setText(data.getSettle_gb());
       
        text = String.format(getString(R.string.rmb_symbol_and_price), (int)data.getSubtotal());
        subtotalView.setText(text);
        
        text = String.format(getString(R.string.rmb_symbol_and_price), (int)data.getShp_fee());
        shippingFeeView.setText(text);
        // The product-total view shows the order amount, the same value as orderAmtView.
        text = String.format(getString(R.string.rmb_symbol_and_price), (int)data.getOrder_amt());
        productTotalView.setText(text);
        
        // The point value is passed unchanged to the point_got format string.
        text = String.format(getString(R.string.point_got), data.getPoint());
        pointView.setText(text);
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onResponse(String result, int from, int ret)
    {
        // Hidden first, so the spinner disappears whatever the reply holds.
        progressBar.setVisibility(View.GONE);
        if (result == null)
        {
            Toast.makeText(this, R.string.str_upload_data_failed,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (from != 1)
        {
            return;
        }
        // detailRes is replaced even when the status is not "S". A later onResume then fills the
        // views from this reply if it carries data.
        detailRes = JsonParser.fromJson(result,
                DhcOrderDetailRes.class);
        
        if (detailRes == null)
        {
            return;
        }
        String status = detailRes.getStatus();

        // Statuses other than "S" and "E" give no visible feedback.
        if(status.compareTo("S") == 0)
        {
            fillViews();
        }
        else if(status.compareTo("E") == 0)
        {
            Toast.makeText(this, detailRes.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requester = new LoginManager(this);
        setContentView(R.layout.activity_orderdetail);

        // The launch data must be a SerializableText carrying the order number.
        orderParams = (SerializableText) ActivityDataHelper.getLaunchData(this);
        assert (null != orderParams);
        topControl = (TopControl) findViewById(R.id.topControl);
        topControl.setClickListener(new OrderDetailDialogListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        orderNoView = (TextView) findViewById(R.id.order_no);
        orderAmtView = (TextView) findViewById(R.id.order_amt);
        orderDateView = (TextView) findViewById(R.id.order_date);
        expressNoView = (TextView) findViewById(R.id.express_no);
        orderMediaView = (TextView) findViewById(R.id.order_media);
        receiverView = (TextView) findViewById(R.id.receiver);
        postNoView = (TextView) findViewById(R.id.post_no);
        addressView = (TextView) findViewById(R.id.receive_address);
        fixedPhoneView = (TextView) findViewById(R.id.fixed_telephone);
        mobileView = (TextView) findViewById(R.id.cell_phone_number); 
        payMethodView = (TextView) findViewById(R.id.pay_metho);
        shippingFeeView = (TextView) findViewById(R.id.text_shipping_fee);
        subtotalView = (TextView) findViewById(R.id.text_subtotal);
        productTotalView = (TextView) findViewById(R.id.text_product_total_price);
        pointView = (TextView) findViewById(R.id.text_point_got);
        productList = (LinearLayout) findViewById(R.id.product_List);
        giftList = (LinearLayout) findViewById(R.id.gift_list);
        discountList = (LinearLayout) findViewById(R.id.discount_List);
        
        DhcLoginRes loginInfo = LoginManager.getLoginResult();
        // Without a login result, no request is sent: the views stay empty and no spinner is
        // shown.
        if(loginInfo == null)
        {
            return;
        }
      
        DhcOrderDetailReq reqObject = new DhcOrderDetailReq();

        reqObject.setCust_no(loginInfo.getCust_no());
        reqObject.setOrder_no(orderParams.text);
        reqObject.setToken(loginInfo.getToken());
        // Tag 1 is the only tag onResponse handles.
        requester.sendRequest(reqObject, detailUrl, 1, this);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Safe before the reply arrives, because fillViews returns while detailRes is null.
        fillViews();
    }
}
