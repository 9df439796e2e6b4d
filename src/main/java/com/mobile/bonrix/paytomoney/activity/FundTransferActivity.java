/*
 * Hosts the payment transfer form under a toolbar titled Fund Transfer, whose back arrow acts like
 * the Back key.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.os.Bundle;
import android.view.View;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.PaymentTransferFragment;

public class FundTransferActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundtransfer_host);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fund Transfer");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(this);

        // Only on a first creation: after a re-creation the fragment manager restores the existing
        // form, and replacing it would discard the restored state.
        if (savedInstanceState == null) {
            replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
        }
    }

    // The toolbar's back arrow.
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
}
