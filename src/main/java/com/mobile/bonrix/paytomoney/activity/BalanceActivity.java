/*
 * Shows one of two report fragments in the rootLayout container and switches between them from a
 * bottom navigation bar. The top-up report is shown when the activity is created, and each menu
 * tap replaces the container's content through the inherited replaceFragment, tagged with the
 * fragment's class name.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.CreditReportFragment;
import com.mobile.bonrix.paytomoney.fragments.TopupReportFragment;

public class BalanceActivity extends BaseActivity {

    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initComponent();
        // Initial screen, matching the fragment that the navigation_search item selects.
        replaceFragment(new TopupReportFragment(), R.id.rootLayout, TopupReportFragment.class.getName());
    }

    private void initComponent() {

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each tap builds a new fragment instance, so a report's state is not kept when
                // switching back to it.
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new TopupReportFragment(), R.id.rootLayout, TopupReportFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        return true;
                }
                // Returning true for unmatched ids as well means every tapped item is shown as
                // selected.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
