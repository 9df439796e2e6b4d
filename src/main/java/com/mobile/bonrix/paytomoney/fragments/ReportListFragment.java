package com.mobile.bonrix.paytomoney.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report screen: fetches {"Status","Message","Data":[...]} from its URL and lists the Data rows
 * in R.id.rv_report of its layout. The list is fetched as soon as the view exists; screens with
 * inputs override start().
 */
public abstract class ReportListFragment<T> extends Fragment {
    private static final String TAG = "ReportListFragment";

    /** The URL with its placeholders; load() fills in the login ones. */
    protected final String url;
    private RecyclerView recyclerView;
    private Dialog progressDialog;

    ReportListFragment(int layoutId, String url) {
        super(layoutId);
        this.url = url;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        start(view);
    }

    protected void start(View view) {
        load(url);
    }

    protected void load(String template) {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            return;
        }
        // OUTSTANDINGDOWNLINE_URL names the login placeholders <mob>/<pin>, the others <MobileNo>/<PinNo>.
        new GetReport().execute(template
                .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
    }

    protected abstract T parseRow(JSONObject row);

    protected abstract RecyclerView.Adapter<?> createAdapter(ArrayList<T> rows);

    /** Returns the response body, or null on a network error or an empty body. */
    private class GetReport extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = AppUtils.showDialogProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                String body = CustomHttpClient.executeHttpGet(urls[0]);
                return body.trim().isEmpty() ? null : body;
            } catch (Exception e) {
                Log.e(TAG, "Report Error : " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // The user may have switched to another tab while this was loading.
            if (!isAdded()) {
                return;
            }
            if (result == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<T> rows = new ArrayList<>();
            try {
                JSONArray data = new JSONObject(result).getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    rows.add(parseRow(data.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // No Data array (a refusal) or a malformed row: keep the rows read before it.
                Log.e(TAG, "Report parse error : " + e);
            }
            RecyclerView.Adapter<?> adapter = createAdapter(rows);
            // Set even when empty, so that rows of an earlier search do not stay on screen.
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
