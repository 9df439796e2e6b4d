/*
 * Hosts payment screens in R.id.rootLayout behind a bottom navigation bar and opens on the
 * transfer fragment. The transfer and revert tabs swap fragments through BaseActivity's
 * replaceFragment, and the request tab launches BalanceRequestActivity instead of swapping
 * content.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.PaymentRevertFragment;
import com.mobile.bonrix.paytomoney.fragments.PaymentTransferFragment;

public class PaymentActivity extends BaseActivity {

    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        initComponent();

        // The first fragment is placed in onCreate so content appears before any tab is tapped.
        replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int i = item.getItemId();
                if (i == R.id.nav_transfer) {
                    // Each tap builds a new fragment instance, so returning to a tab starts it
                    // from fresh state.
                    replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
                    return true;
                } else if (i == R.id.nav_myrequest) {
                    startActivity(new Intent(PaymentActivity.this, BalanceRequestActivity.class));
                    // The shown fragment stays, so the tab selection stays with it.
                    return false;
                } else if (i == R.id.nav_revert) {
                    replaceFragment(new PaymentRevertFragment(), R.id.rootLayout, PaymentRevertFragment.class.getName());
                    return true;
                }
                // Any other item id is still accepted as selected, but the shown content does not
                // change.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
