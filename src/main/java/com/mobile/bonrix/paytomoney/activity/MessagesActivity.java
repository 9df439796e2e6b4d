/*
 * Opens one FcmMessageDataSource for the activity's life and closes it in onDestroy. Every
 * deletion, from the menu or a long press, is followed by loadMessages, which re-reads the rows
 * and rebuilds the adapter. The messages field and the list rows share positions, which the
 * long-press handler relies on to find the id to delete.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.model.FcmMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the received push messages, newest first. A long press deletes one; the menu deletes all
 * of them, or those received before today.
 */
public class MessagesActivity extends BaseActivity {

    private FcmMessageDataSource dataSource;
    private List<FcmMessage> messages;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Messages");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_messages);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.nav_deleteall) {
                    dataSource.deleteall();
                } else if (item.getItemId() == R.id.nav_deleteold) {
                    // Passes today's date formatted yyyy-MM-dd in the default time zone, the same
                    // pattern as the date part of the times the messaging service stores.
                    dataSource.delete(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                }
                // Reloads after either item, and also after any other menu item.
                loadMessages();
                return true;
            }
        });

        listView = findViewById(R.id.lv_messages);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessagesActivity.this);
                builder.setMessage("Delete this message?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured when the dialog opens; messages is replaced only by
                        // loadMessages, which runs after this deletion.
                        dataSource.deletemsg(messages.get(position).getId());
                        loadMessages();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
                return true;
            }
        });

        // Created and opened after the listeners are set but before the first load; the menu and
        // dialog handlers run only later, once it exists.
        dataSource = new FcmMessageDataSource(this);
        dataSource.open();
        loadMessages();
    }

    private void loadMessages() {
        // Replaces messages along with the adapter, which keeps list positions and this list in
        // step.
        messages = dataSource.get(null);
        List<String> rows = new ArrayList<String>();
        for (FcmMessage message : messages) {
            rows.add(message.getTitle() + "\n" + message.getMessage() + "\n" + message.getSender() + "  " + message.getDateTime());
        }
        if (rows.isEmpty()) {
            // An empty result still installs an empty adapter, so deleted rows disappear from the
            // screen.
            Toast.makeText(this, "No Data Found ..!", Toast.LENGTH_LONG).show();
        }
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.contactrow, rows));
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, matching the open in onCreate.
        dataSource.close();
        super.onDestroy();
    }
}
