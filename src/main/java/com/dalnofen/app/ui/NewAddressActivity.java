/*
 * Collects a new delivery address, sends it to the server and hands the created receiver back to
 * the calling activity. submitAddress hides the keyboard, checks four required fields in order and
 * sends a request tagged 1. onResponse turns a successful reply into a DhcAddressListRes.Data and
 * shows a dialog that gets a pick listener only in that case. returnReceiverInfo puts that object
 * into the result intent under "receiverInfo" and finishes with RESULT_OK.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcAddressListRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcNewReceiverReq;
import com.dalnofen.app.msg.DhcNewReceiverRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.image.KeyboardUtil;

public class NewAddressActivity extends BaseActivity implements
        ResponseListener
{
    private TopControl topControl = null;
    ProgressBar progressBar = null;
    private final String addressUrl = "/order/addaddress.jsp";
    LoginManager requester = null;
    /**
     * Set only when a reply succeeds. returnReceiverInfo sends whatever it holds, so it must run
     * after success.
     */
    DhcAddressListRes.Data receiverData = null;

    /**
     * Returns the new receiver to the caller and closes this page.
     */
    final void returnReceiverInfo()
    {
        // The launch intent is reused as the result intent, so any extras it was started with go
        // back along with the new receiver.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();

        // The caller reads the new receiver back under this key.
        bundle.putSerializable("receiverInfo", receiverData);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * show the result dialog.
     * 
     */
    private void showResultDialog(String message, boolean couldClick)
    {
        // With couldClick false, no pick listener is attached, so confirming the dialog does not
        // return a receiver.
        NewAddressPickListener listener = couldClick?
                new NewAddressPickListener(this) : null;
        
        new CustomDialog(this, R.string.str_hint, R.string.str_ok, message,
                listener).show();
    }

    /**
     * Validates the input and sends the new address request.
     */
    final void submitAddress()
    {
        // The keyboard is hidden before validation, so it is gone whether or not a field fails.
        if (KeyboardUtil.isKeyboardShowing(this))
        {
            KeyboardUtil.hideKeyboard(this);
        }
        DhcLoginRes loginInfo = LoginManager.getLoginResult();

        // With no login result, nothing is sent and no message is shown.
        if (loginInfo == null)
        {
            return;
        }
        DhcNewReceiverReq reqObject = new DhcNewReceiverReq();

        reqObject.setCust_no(loginInfo.getCust_no());

        String name = ((EditText) findViewById(R.id.edittext_name)).getText()
                .toString();
        // Fields are checked in screen order. The first empty one shows its toast and stops the
        // method, so each tap shows at most one message. Only an empty string fails; whitespace
        // passes.
        if (TextUtils.isEmpty(name))
        {
            Toast.makeText(this, getString(R.string.str_input_name),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        reqObject.setReceiver(name);

        String mobile = ((EditText) findViewById(R.id.edittext_cell_phone))
                .getText().toString();
        if (TextUtils.isEmpty(mobile))
        {
            Toast.makeText(this, getString(R.string.str_input_phonenum),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        reqObject.setMobile(mobile);

        String postNo = ((EditText) findViewById(R.id.edittext_post_no))
                .getText().toString();
        if (TextUtils.isEmpty(postNo))
        {
            Toast.makeText(this, getString(R.string.str_input_post_no),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        reqObject.setPost_no(postNo);

        String address = ((EditText) findViewById(R.id.edittext_receive_address))
                .getText().toString();
        if (TextUtils.isEmpty(address))
        {
            Toast.makeText(this, getString(R.string.str_input_address),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        reqObject.setAddress(address);
        reqObject.setToken(loginInfo.getToken());
        // Tag 1 is the only tag onResponse handles.
        requester.sendRequest(reqObject, addressUrl, 1, this);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * new address response handle.
     * 
     */
    @Override
    public final void onResponse(String result, int from, int ret)
    {
        progressBar.setVisibility(View.GONE);
        // A null result is reported before the tag is checked.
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

        DhcNewReceiverRes resultObject = JsonParser.fromJson(result,
                DhcNewReceiverRes.class);

        // A reply that cannot be parsed is dropped with no message; only the spinner is hidden.
        if (resultObject == null)
        {
            return;
        }
        // A reply without data shows the server message with no listener, whatever its status.
        if (resultObject.getData() == null)
        {
            showResultDialog(resultObject.getMessage(), false);
        }
        else
        {
            String status = resultObject.getStatus();
            // Success needs status exactly "S"; any other status shows the message without a
            // listener.
            if (status.compareTo("S") == 0)
            {
                DhcNewReceiverRes.Data newReceiver = resultObject.getData();

                // Copies the new receiver, field by field, into the address-list item type that
                // returnReceiverInfo hands back.
                receiverData = new DhcAddressListRes.Data();
                receiverData.setReceiver_seq(newReceiver.getReceiver_seq());
                receiverData.setReceiver(newReceiver.getReceiver());
                receiverData.setMobile(newReceiver.getMobile());
                receiverData.setPost_no(newReceiver.getPost_no());
                receiverData.setAddress(newReceiver.getAddress());
                receiverData.setDefault_yn(newReceiver.getDefault_yn());
                showResultDialog(resultObject.getMessage(), true);
            }
            else
            {
                showResultDialog(resultObject.getMessage(), false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requester = new LoginManager(this);
        setContentView(R.layout.activity_newaddress);
        // Keeps the keyboard from opening by itself when the page appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        topControl = (TopControl) findViewById(R.id.topControl);
        topControl.setClickListener(new NewAddressDialogListener(this));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hides the keyboard whenever the page is left.
        KeyboardUtil.hideKeyboard(this); 
    }
}
