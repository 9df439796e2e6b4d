/*
 * One row per commission entry: the operator is the title, and its discount, labelled Commission,
 * is the detail, in the shared two-line layout.
 */
package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.model.CommissionListModel;

import java.util.ArrayList;

public class CommissionListAdapter extends TwoLineAdapter<CommissionListModel> {

    public CommissionListAdapter(ArrayList<CommissionListModel> list, Context context) {
        super(list, context);
    }

    @Override
    void bind(CommissionListModel item, TextView title, TextView detail) {
        title.setText(item.getOperator());
        detail.setText("Commission: " + item.getDiscount());
    }
}
