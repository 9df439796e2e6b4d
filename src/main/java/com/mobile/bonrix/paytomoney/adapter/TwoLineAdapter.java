/*
 * Holds the rows list and context, inflates each row, and asks the subclass's bind to fill the
 * title and detail views for a position. The ViewHolder finds the two views once, so rebinding a
 * recycled row does no lookups.
 */
package com.mobile.bonrix.paytomoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;

import java.util.ArrayList;

/**
 * A report list whose rows are a title line and a detail line (R.layout.row_twoline).
 */
abstract class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied; changes to it appear only after the owner notifies
     * the adapter.
     */
    private final ArrayList<T> list;
    private final Context context;

    TwoLineAdapter(ArrayList<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    abstract void bind(T item, TextView title, TextView detail);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_twoline, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(list.get(position), holder.title, holder.detail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, detail;

        ViewHolder(View row) {
            super(row);
            title = row.findViewById(R.id.tv_title);
            detail = row.findViewById(R.id.tv_detail);
        }
    }
}
