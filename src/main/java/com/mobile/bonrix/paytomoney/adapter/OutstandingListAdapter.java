/*
 * Fills the shared two-line rows from ChildListModel values, titling each by name and id and
 * listing mobile and balance beneath.
 */
package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.model.ChildListModel;

import java.util.ArrayList;

/** Rows of the downline outstanding list: each child and what it owes. */
public class OutstandingListAdapter extends TwoLineAdapter<ChildListModel> {

    public OutstandingListAdapter(ArrayList<ChildListModel> list, Context context) {
        super(list, context);
    }

    @Override
    void bind(ChildListModel item, TextView title, TextView detail) {
        title.setText(item.getUserName() + " (Id " + item.getUserId() + ")");
        // The balance is shown as received, with a "Rs." prefix and no number formatting.
        detail.setText("Mobile: " + item.getMobileNo() + "\nOutstanding: Rs. " + item.getBalance());
    }
}
