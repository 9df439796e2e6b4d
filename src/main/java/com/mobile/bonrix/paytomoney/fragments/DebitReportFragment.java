/*
 * Lists debit entries from the debit list URL in the plain report layout, inheriting loading and
 * display.
 */
package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** Balance the caller gave away. */
public class DebitReportFragment extends TransactionListFragment {
    public DebitReportFragment() {
        super(R.layout.fragment_report_list, AppUtils.DEBITLISTURL);
    }
}
