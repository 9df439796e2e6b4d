package com.mobile.bonrix.paytomoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.FullChildListFragment;

/**
 * The caller's child accounts, with a button to create one.
 */
public class UserReportActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userreport);
        findViewById(R.id.btn_adduser).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list fetches once when its view is made; a fresh one shows a child just created.
        replaceFragment(new FullChildListFragment(), R.id.rootLayout, FullChildListFragment.class.getName());
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, AddUserActivity.class));
    }
}
