package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** The caller's recharges between two dates. */
public class RechargeReportFragment extends DateRangeReportFragment {
    public RechargeReportFragment() {
        super(AppUtils.RECHARGEREPORTURL);
    }
}
