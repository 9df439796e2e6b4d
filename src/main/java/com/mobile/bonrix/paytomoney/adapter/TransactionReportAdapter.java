package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.model.TranscationModel;

import java.util.ArrayList;

/**
 * Rows of the recharge and balance-move reports. A recharge row is titled by its service, a
 * balance move by its other party (Dealer); the detail shows only the fields the row has.
 */
public class TransactionReportAdapter extends TwoLineAdapter<TranscationModel> {

    public TransactionReportAdapter(ArrayList<TranscationModel> list, Context context) {
        super(list, context);
    }

    @Override
    void bind(TranscationModel item, TextView title, TextView detail) {
        String name = item.getServiceName().isEmpty() ? item.getDealer() : item.getServiceName();
        title.setText(item.getRechargeType().isEmpty() ? name : name + " - " + item.getRechargeType());
        StringBuilder lines = new StringBuilder();
        addLine(lines, "Recharge Id: ", item.getRechargeId());
        addLine(lines, "Mobile: ", item.getMobileNo());
        addLine(lines, "Amount: Rs. ", item.getAmount());
        addLine(lines, "Status: ", item.getStatus());
        addLine(lines, "Reason: ", item.getReason());
        addLine(lines, "Date: ", item.getCreatedDate());
        addLine(lines, "Opening balance: ", item.getOpeningBal());
        addLine(lines, "Closing balance: ", item.getClosingBal());
        detail.setText(lines.toString());
    }

    private static void addLine(StringBuilder lines, String label, String value) {
        if (value.isEmpty()) {
            return;
        }
        if (lines.length() > 0) {
            lines.append('\n');
        }
        lines.append(label).append(value);
    }
}
