/*
 * A ListView adapter for child accounts that reuses a recycled row when given one and fills its
 * two lines from the child at that position.
 */
package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.model.ChildFullListModel;

import java.util.ArrayList;

public class FullChildListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ChildFullListModel> list;

    public FullChildListAdapter(Context context, ArrayList<ChildFullListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with attachToRoot false because the ListView attaches the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_twoline, parent, false);
        // The title joins user name and mobile as "name  (mobile)". The detail holds full name,
        // company, email, and city with state, one per line. A null value prints as "null".
        ChildFullListModel child = list.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(child.getUserName() + "  (" + child.getMobileNo() + ")");
        ((TextView) row.findViewById(R.id.tv_detail)).setText(child.getFirstName() + " " + child.getLastName()
                + "\nCompany: " + child.getCompanyName() + "\nEmail: " + child.getEmail()
                + "\nCity: " + child.getCityName() + ", " + child.getStateName());
        return row;
    }
}
