/*
 * Shows the outcome of a payment, chosen from a SerializableOption passed as launch data.
 * launchWithoutDetail leaves name null, which onCreate treats as a failure. launchWithDetail fills
 * in the order number and amount, and its enabled flag picks between the confirmed and the
 * unconfirmed success layouts. The selected flag decides whether the order-list button only
 * finishes or opens the order list first.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;
import com.fenbevan.common.ActivityDataHelper;

public class PayResultActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Launch data read in onCreate. onClick later reads its selected flag.
     */
    private SerializableOption resultInfo = null;

    /**
     * Launch this activity without paying detail.
     * 
     * @param activity
     *            , context.
     */
    static void launchWithoutDetail(Activity activity)
    {
        SerializableOption info = new SerializableOption();
        
        // With selected true, the order-list button only closes this page; name stays null, so the
        // failure layout is shown.
        info.selected = true;
        ActivityDataHelper.startActivityWithData(activity, PayResultActivity.class, info);
    }

    /**
     * Launch this activity with the paying detail.
     * 
     * @param activity
     *            , context.
     *            
     * @param selected
     *            , just finish instead of opening the order list.
     *       
     * @param orderNo
     *            , the order number.
     *       
     * @param orderAmt
     *            , the order amount.
     *
     * @param enabled
     *            , the payment is confirmed or not.
     */
    static void launchWithDetail(Activity activity, boolean selected, String orderNo,
            String orderAmt, boolean enabled)
    {
        SerializableOption info = new SerializableOption();
        
        info.name = orderNo;
        info.value = orderAmt;
        info.selected = selected;
        info.enabled = enabled;
        ActivityDataHelper.startActivityWithData(activity, PayResultActivity.class, info);
    }
    
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.backToFirst:
            // Switches the app to its first page; this activity is not finished here.
            DHCApp.switchTo(PageTarget.FIRST_PAGE);
            break;
        case R.id.backToOrderList:
            // When selected is true, the activity closes and returns to whatever is beneath it.
            // Otherwise it opens a fresh order list and then closes.
            if(resultInfo.selected)
            {
                finish();
            }
            else
            {
                ActivityDataHelper.startActivityWithData(this, MyOrderListActivity.class, null);
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        resultInfo = (SerializableOption) ActivityDataHelper.getLaunchData(this);
        
        // A null order number selects the failure layout, and the order and amount views are left
        // unset.
        if(null == resultInfo.name)
        {
            setContentView(R.layout.activity_pay_fail);
        }
        else
        {
            if(resultInfo.enabled)
            {
                setContentView(R.layout.activity_pay_succ);
            }
            else
            {
                setContentView(R.layout.activity_pay_succ_not_sure);
            }
            
            TextView orderNoText = (TextView)findViewById(R.id.orderId);
            TextView moneyText = (TextView)findViewById(R.id.money);
            
            orderNoText.setText(resultInfo.name);
            // The amount string gets the 元 sign appended; for example, "128.00" is shown as
            // "128.00元".
            moneyText.setText(resultInfo.value + "元");
        }
    }
}
