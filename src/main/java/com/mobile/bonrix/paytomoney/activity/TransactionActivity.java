/*
 * Hosts a screen with bottom navigation that swaps transaction report fragments into
 * R.id.rootLayout through BaseActivity.replaceFragment. LastTransactionFragment is shown first.
 * The menu ids have the same names as in SearchReportActivity, but here they map to different
 * fragments. Each tap creates a new fragment instance.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.CreditReportFragment;
import com.mobile.bonrix.paytomoney.fragments.DebitReportFragment;
import com.mobile.bonrix.paytomoney.fragments.LastTransactionFragment;

public class TransactionActivity extends BaseActivity {

    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initComponent();
        // The last-transactions view is the default content before any tab is tapped.
        replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The refund id opens debit entries, the report id opens credit entries and the
                // search id returns to the last transactions. Any other id changes nothing.
                switch (item.getItemId()) {
                    case R.id.navigation_refund:
                        replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        break;
                    case R.id.navigation_search:
                        replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());
                        break;
                    default:
                        break;
                }
                // Returning true marks the tapped item as selected in every case, including ids
                // that match no case.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
