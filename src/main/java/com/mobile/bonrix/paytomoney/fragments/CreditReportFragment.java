/*
 * Lists credit entries from the credit list URL in the plain report layout, inheriting everything
 * else.
 */
package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** Balance the caller received. */
public class CreditReportFragment extends TransactionListFragment {
    public CreditReportFragment() {
        super(R.layout.fragment_report_list, AppUtils.CREDITLISTURL);
    }
}
