/*
 * Shows the logged-in customer's delivery addresses in a pull-to-refresh list, fetched page by
 * page through LoginManager and answered in onResponse. reload starts again at page 1 and replaces
 * the list, while loadMore asks for the next page and appends to it; requestMode tells onResponse
 * which of the two to do. Addresses added on another screen come back through onActivityResult,
 * and the default address picked there is handed to the caller when the user presses back.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcAddressListReq;
import com.dalnofen.app.msg.DhcAddressListRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.listview.IconTextListView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements ResponseListener {
	private final String requestPath = "/order/addresslist.jsp";
	/**
	 * 1 replaces the list with the response and 2 appends to it; the value is sent with each
	 * request.
	 */
	private int requestMode = 1;
    /**
     * Page to request next; it stays 0 until the first reload, and loadMore uses that to fall back
     * to reload.
     */
    private int pageId = 0;
    
    AddressListAdapter addressAdapter;
    List<DhcAddressListRes.Data> addresses = new ArrayList<DhcAddressListRes.Data>();
    
    private ProgressBar progressBar = null;
    private TopControl topControl;
    private IconTextListView addressListView;
	private LoginManager loginManager = null;
	DhcAddressListRes addressListRes;
	DhcAddressListRes.Data selectedAddress;
	
	final void reload() {
        pageId = 1;
        requestMode = 1;
        requestAddressList();
    }
	
	private void requestAddressList() {
		// With no login result nothing is sent and the progress bar stays hidden.
		DhcLoginRes loginRes = LoginManager.getLoginResult();
		if (loginRes != null) {
			DhcAddressListReq request = new DhcAddressListReq();
			request.setCust_no(loginRes.getCust_no());
	        request.setPage_id(pageId);
	        request.setToken(loginRes.getToken());
	
	        loginManager.sendRequest(request, requestPath, requestMode, this);
	        
	        progressBar.setVisibility(View.VISIBLE);
		}
    }
	
	public final void loadMore() {
        if (pageId == 0) {
            reload();

        } else {
            requestMode = 2;
            requestAddressList();
        }
    }
	
	@Override
	public final void onResponse(String json, int requestMode, int statusCode) {
		// Both indicators are stopped before any checks, so they also stop on a null or unparsable
		// reply.
		progressBar.setVisibility(View.GONE);
		addressListView.onRefreshComplete();

		if (json != null) {
			DhcAddressListRes response = JsonParser.fromJson(json, DhcAddressListRes.class);
			if (response != null) {
				List<DhcAddressListRes.Data> thisAddresses = response.getData();
				if (thisAddresses != null) {
					// The parameter shadows the field. Example: reload asks for page 1, a good
					// reply sets pageId to 2, and each later loadMore reply adds one, giving 3, 4
					// and so on.
					switch (requestMode) {
					case 1:
						pageId = 2;
						addressListRes = response;
						// The response's own list replaces the field rather than being copied, so
						// later pages are appended to that list.
						addresses = thisAddresses;
						addressAdapter.notifyDataSetChanged();
						break;
					case 2:
						pageId++;
						addresses.addAll(thisAddresses);
						addressAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if (resultCode == RESULT_OK && data != null) {
	    	switch (requestCode) {
			case 1:
				Bundle bundle = data.getExtras();
				DhcAddressListRes.Data receiverInfo = (DhcAddressListRes.Data)bundle.getSerializable("receiverInfo");
				if (receiverInfo != null) {
					addresses.add(receiverInfo);
					// When the new address is the default, every entry with the same receiver_seq,
					// including the one just added, is set to "1" and becomes selectedAddress, and
					// every other entry is set to "0". Example: A is the default and C arrives as
					// default, so A ends "0" and C "1".
					if (receiverInfo.getDefault_yn().compareTo("1") == 0) {
						for (DhcAddressListRes.Data address : addresses) {
							if (address.getReceiver_seq().compareTo(receiverInfo.getReceiver_seq()) == 0) {
								address.setDefault_yn("1");
								selectedAddress = address;
								continue;
							}
							address.setDefault_yn("0");
						}
					}
					addressAdapter.notifyDataSetChanged();
				}
				break;
			default: break;
			}
    	}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, because a result set
		// after finishing is not delivered. selectedAddress is null unless a default address was
		// added here.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("receiverInfo", selectedAddress);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addresslist);
		
		// loginManager and the views must exist before reload, because requestAddressList uses
		// both loginManager and the progress bar.
		loginManager = new LoginManager(this);
		
		topControl = (TopControl)findViewById(R.id.topControl);
		topControl.setClickListener(new AddressListClickListener(this));
		progressBar = (ProgressBar)findViewById(R.id.progress);
		addressListView = (IconTextListView)findViewById(R.id.address_List);
		addressListView.setDividerHeight(2);
		addressListView.setOnRefreshListener(new AddressListRefreshListener(this));
		addressListView.setOnLoadMoreListener(new AddressListLoadMoreListener(this));
		addressListView.setOnItemClickListener(new AddressListItemClickListener(this));
		
		addressAdapter = new AddressListAdapter(this, this);
		addressListView.setAdapter(addressAdapter);
		
		reload();
	}
}
