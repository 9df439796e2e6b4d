package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** The balance top-ups the caller received between two dates. */
public class TopupReportFragment extends DateRangeReportFragment {
    public TopupReportFragment() {
        super(AppUtils.TOPUPREPORTURL);
    }
}
