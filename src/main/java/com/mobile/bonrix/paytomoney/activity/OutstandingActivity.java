/*
 * A container screen that places an OutstandingAdminFragment into R.id.rootLayout through
 * BaseActivity's replaceFragment when it is created, tagged with the fragment's class name. It
 * loads no data itself.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.OutstandingAdminFragment;

public class OutstandingActivity extends BaseActivity {
    String TAG = "OutstandingActivity";

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstnading);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Both branches add the same fragment with the same tag, so the preference value has no
        // effect on what is shown.
        if (sharedPreferences.getString("", "").equalsIgnoreCase("admin")) {

            replaceFragment(new OutstandingAdminFragment(), R.id.rootLayout, OutstandingAdminFragment.class.getName());

        } else {
            replaceFragment(new OutstandingAdminFragment(), R.id.rootLayout, OutstandingAdminFragment.class.getName());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
