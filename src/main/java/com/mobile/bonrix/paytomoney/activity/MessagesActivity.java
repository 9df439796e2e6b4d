package com.mobile.bonrix.paytomoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the received push messages, newest first.
 */
public class MessagesActivity extends BaseActivity {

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

        FcmMessageDataSource dataSource = new FcmMessageDataSource(this);
        dataSource.open();
        List<FcmMessage> messages = dataSource.get(null);
        dataSource.close();

        List<String> rows = new ArrayList<String>();
        for (FcmMessage message : messages) {
            rows.add(message.getTitle() + "\n" + message.getMessage() + "\n" + message.getSender() + "  " + message.getDateTime());
        }
        if (rows.isEmpty()) {
            Toast.makeText(this, "No Data Found ..!", Toast.LENGTH_LONG).show();
        }
        ListView listView = findViewById(R.id.lv_messages);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.contactrow, rows));
    }
}
