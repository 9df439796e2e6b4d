/*
 * Shows the user type in a header, then fills the container with the home grid. Each toolbar menu
 * choice either swaps in another fragment or starts the scan-and-pay or messages screen.
 * Swapped-in fragments go on the back stack, so Back returns to the one before. The type comes
 * from the login intent, else from the preferences saved at login.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.AboutusFragment;
import com.mobile.bonrix.paytomoney.fragments.BankFragment;
import com.mobile.bonrix.paytomoney.fragments.ChangepinFragment;
import com.mobile.bonrix.paytomoney.fragments.HomeFragment;
import com.mobile.bonrix.paytomoney.fragments.HomeReportFragment;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/**
 * The home screen after login: the service grid first, and a toolbar menu to the reports, bank
 * details, PIN change, about us, scan and pay, and the received messages.
 */
public class HomeActivity extends BaseNavigationActivity {

    /**
     * Static: it points at the header view of the most recently created HomeActivity and outlives
     * that activity.
     */
    public static TextView tv_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        String usertype = getIntent().getStringExtra("usertype");
        // When the intent carries no type, the type saved by the login screen is used, or an empty
        // string if none was saved.
        if (usertype == null) {
            usertype = PreferenceManager.getDefaultSharedPreferences(this).getString(AppUtils.UN_TYPE, "");
        }
        tv_type = findViewById(R.id.tv_type);
        tv_type.setText(usertype);

        // imgToolBarBack and toolbar are set by the binding in
        // BaseNavigationActivity.setContentView, so this must follow setContentView.
        imgToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_home);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.nav_home) {
                    addFragment(new HomeFragment(), true);
                } else if (id == R.id.nav_reports) {
                    addFragment(new HomeReportFragment(), true);
                } else if (id == R.id.nav_bank) {
                    addFragment(new BankFragment(), true);
                } else if (id == R.id.nav_changepin) {
                    addFragment(new ChangepinFragment(), true);
                } else if (id == R.id.nav_about) {
                    addFragment(new AboutusFragment(), true);
                } else if (id == R.id.nav_pay) {
                    startActivity(new Intent(HomeActivity.this, PayActivity.class));
                } else if (id == R.id.nav_messages) {
                    startActivity(new Intent(HomeActivity.this, MessagesActivity.class));
                }
                // Returns true for every item, so the click counts as handled even when the id
                // matches no branch.
                return true;
            }
        });
        if (savedInstanceState == null) {
            // Not added to the back stack, so Back from the home grid leaves the activity instead
            // of showing an empty container.
            addFragment(new HomeFragment(), false);
        }
    }
}
