/*
 * Fetches the outstanding-downline URL and maps each JSON row to a ChildListModel, which
 * OutstandingListAdapter shows.
 */
package com.mobile.bonrix.paytomoney.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.adapter.OutstandingListAdapter;
import com.mobile.bonrix.paytomoney.model.ChildListModel;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/** What each child of the caller owes. */
public class OutstandingAdminFragment extends ReportListFragment<ChildListModel> {

    public OutstandingAdminFragment() {
        super(R.layout.fragment_report_list, AppUtils.OUTSTANDINGDOWNLINE_URL);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(ArrayList<ChildListModel> rows) {
        // getActivity() becomes the adapter's context, used to inflate the rows.
        return new OutstandingListAdapter(rows, getActivity());
    }

    @Override
    protected ChildListModel parseRow(JSONObject row) {
        // optString yields an empty string for a missing key, so a row lacking a field still
        // parses and shows that field blank.
        ChildListModel model = new ChildListModel();
        model.setUserId(row.optString("UserId"));
        model.setUserName(row.optString("UserName"));
        model.setMobileNo(row.optString("MobileNo"));
        model.setBalance(row.optString("Balance"));
        return model;
    }
}
