/*
 * Turns each Data row of a report into a TranscationModel and lists the rows with
 * TransactionReportAdapter. Subclasses supply only the layout and the URL.
 */
package com.mobile.bonrix.paytomoney.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.adapter.TransactionReportAdapter;
import com.mobile.bonrix.paytomoney.model.TranscationModel;

import java.util.ArrayList;

import org.json.JSONObject;

/** A report whose rows are recharges or balance moves. */
public abstract class TransactionListFragment extends ReportListFragment<TranscationModel> {

    TransactionListFragment(int layoutId, String url) {
        super(layoutId, url);
    }

    @Override
    protected TranscationModel parseRow(JSONObject row) {
        // optString: recharge rows and balance-move rows carry different fields.
        TranscationModel model = new TranscationModel();
        // A key that a row lacks becomes "", so a balance-move row without RechargeId still
        // parses. It does not throw the JSONException that would end the list at that row.
        model.setRechargeId(row.optString("RechargeId"));
        model.setServiceName(row.optString("ServiceName"));
        model.setRechargeType(row.optString("RechargeType"));
        model.setDealer(row.optString("Dealer"));
        model.setMobileNo(row.optString("MobileNo"));
        model.setAmount(row.optString("Amount"));
        model.setStatus(row.optString("Status"));
        model.setReason(row.optString("Reason"));
        model.setCreatedDate(row.optString("CreatedDate"));
        model.setOpeningBal(row.optString("OpeningBal"));
        model.setClosingBal(row.optString("ClosingBal"));
        return model;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(ArrayList<TranscationModel> rows) {
        // getActivity() is non-null here, because onPostExecute reaches createAdapter only while
        // the fragment is added.
        return new TransactionReportAdapter(rows, getActivity());
    }
}
