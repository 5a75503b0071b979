/*
 * A contact list built from two parallel string arrays, one of item titles and one of targets,
 * shown through InfoHotlineAdapter. A click listener passes the chosen index to onItemSelected,
 * which either sends mail or dials. If either cannot be started, a toast shows instead.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.image.PhoneUtils;
import com.fenbevan.common.listview.IconTextListView;

public class InfoHotlineActivity extends BaseActivity {

    private IconTextListView listView;
    private InfoHotlineAdapter adapter = null;

    String[] itemTitles;
    String[] phoneNumbers;

    /**
     * 第三项为邮箱地址，发送邮件；其余项拨打电话
     */
    void onItemSelected(int index) {
        // The entry at the same index in phoneNumbers is the target, so both arrays must stay
        // aligned with the list rows. An index past the end, or a click before the arrays are
        // loaded, does nothing.
        if (phoneNumbers != null && index < phoneNumbers.length) {
            if (2 == index) {
                try {
                    Uri uri = Uri.parse("mailto:" + phoneNumbers[index]);
                    // ACTION_SENDTO with a mailto URI asks for a mail app; with none installed,
                    // startActivity throws and the failure toast shows.
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.str_send_mail_failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    PhoneUtils.dialNumber(this, phoneNumbers[index]);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.str_call_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new InfoHotlineAdapter(this, this);
        
        setContentView(R.layout.activity_infohotline);
        
        itemTitles = getResources().getStringArray(R.array.info_hotline_items);
        phoneNumbers = getResources().getStringArray(R.array.info_hotline_phones);
        
        this.listView = (IconTextListView) findViewById(R.id.list);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new InfoHotlineItemClickListener(this));
    }

}
