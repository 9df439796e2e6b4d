/*
 * Shows each search result with mobile, operator and amount on the title line. Status, transaction
 * id, operator id and date sit beneath it, one per line, each value concatenated as received.
 */
package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.model.SeaerchModel;

import java.util.ArrayList;

public class SearchReportAdapter extends TwoLineAdapter<SeaerchModel> {

    public SearchReportAdapter(ArrayList<SeaerchModel> list, Context context) {
        super(list, context);
    }

    @Override
    void bind(SeaerchModel item, TextView title, TextView detail) {
        title.setText(item.getMobile() + "  " + item.getOperator() + "  Rs. " + item.getAmount());
        detail.setText("Status: " + item.getStatus() + "\nTxn ID: " + item.getTxid()
                + "\nOperator ID: " + item.getOperatorID() + "\nDate: " + item.getDate());
    }
}
