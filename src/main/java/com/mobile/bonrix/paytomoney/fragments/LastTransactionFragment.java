/*
 * Supplies the plain report layout and the last-transaction URL; fetching and showing rows come
 * from TransactionListFragment.
 */
package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** The caller's latest recharges, newest first. */
public class LastTransactionFragment extends TransactionListFragment {
    public LastTransactionFragment() {
        super(R.layout.fragment_report_list, AppUtils.LASTTRANSACTIONURL);
    }
}
