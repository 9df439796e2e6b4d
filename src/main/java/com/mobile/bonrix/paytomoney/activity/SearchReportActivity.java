/*
 * Hosts a screen with bottom navigation that swaps fragments into R.id.rootLayout through
 * BaseActivity.replaceFragment. SearchFragment is shown first. The tabs switch between
 * SearchFragment and RechargeReportFragment, and each switch creates a new fragment instance.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.RechargeReportFragment;
import com.mobile.bonrix.paytomoney.fragments.SearchFragment;

public class SearchReportActivity extends BaseActivity {

    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreport);
        initComponent();
        // The search tab is the default content, so the screen is never empty before the first tab
        // tap.
        replaceFragment(new SearchFragment(), R.id.rootLayout, SearchFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The refund tab changes no fragment. Returning true still marks it as selected,
                // so its tab is highlighted while the previous fragment stays on screen.
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new SearchFragment(), R.id.rootLayout, SearchFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new RechargeReportFragment(), R.id.rootLayout, RechargeReportFragment.class.getName());
                        break;
                    case R.id.navigation_refund:
                        break;
                }
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
