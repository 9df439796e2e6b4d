/*
 * Hosts the money-transfer tabs in R.id.rootLayout. The beneficiary list shows on open and
 * whenever its tab is picked, and the add-beneficiary form shows on its own tab. The wallet tab
 * opens AddwalletActivity on top instead of swapping in a fragment, so coming back finds the same
 * tab still in place.
 */
package com.mobile.bonrix.paytomoney.moneytransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.AddwalletActivity;
import com.mobile.bonrix.paytomoney.activity.BaseActivity;

/**
 * The verified remitter's money-transfer screen: the beneficiary list first, adding a
 * beneficiary, and adding to the wallet, switched by the bottom navigation.
 */
public class FragmentDMTGo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmtgo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.moneytransfer);
        // The toolbar's back arrow acts like the system back key.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.nav_benlist) {
                    // Each tab builds a new fragment, so a tab left and picked again starts fresh;
                    // the class name is passed as the fragment's tag.
                    replaceFragment(new AllBenificiaryListFragment(), R.id.rootLayout, AllBenificiaryListFragment.class.getName());
                } else if (id == R.id.nav_addben) {
                    replaceFragment(new AddBenificiaryFragment(), R.id.rootLayout, AddBenificiaryFragment.class.getName());
                } else if (id == R.id.nav_wallet) {
                    startActivity(new Intent(FragmentDMTGo.this, AddwalletActivity.class));
                    // Returning false keeps the wallet item unselected, so the bar still marks the
                    // tab whose fragment is showing when the user comes back.
                    return false;
                }
                return true;
            }
        });
        // The listener runs only on a selection, so the first screen is placed here directly.
        replaceFragment(new AllBenificiaryListFragment(), R.id.rootLayout, AllBenificiaryListFragment.class.getName());
    }
}
