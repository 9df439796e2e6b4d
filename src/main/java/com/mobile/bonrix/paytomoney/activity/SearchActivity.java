/*
 * Looks up the recharge history of one ten-digit mobile number and lists the results. A click on
 * btn_view checks the network and the typed number, then starts SearchRecharges. That task fills
 * the report URL template, fetches it on a worker thread and hands the raw text back to the main
 * thread. There the text is parsed into SeaerchModel rows and shown through SearchReportAdapter in
 * the RecyclerView. The fields mobile and usertype are shared between the click handler and the
 * task, so mobile must be set before execute() runs.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.adapter.SearchReportAdapter;
import com.mobile.bonrix.paytomoney.model.SeaerchModel;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "SearchActivity";
    TextView btn_view;
    Toolbar toolbar;
    SearchReportAdapter searchReportAdapter;
    private RecyclerView recyclerView;

    private EditText input_prepaidnumber;
    Dialog progressDialog;
    /**
     * Rebuilt from scratch on every response, so a new search replaces the old rows instead of
     * adding to them.
     */
    private ArrayList<SeaerchModel> rechargereportlist;
    /**
     * mobile is written by onClick on the main thread and read by doInBackground on the worker
     * thread. usertype is loaded once in onCreate.
     */
    private String mobile, usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initComponent();
        // If "un_type" was never saved, usertype is the empty string and is put into the URL as
        // is. Only a click can start a request, so usertype is always set before any request.
        usertype = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this).getString("un_type", "").trim();
    }

    @SuppressLint("WrongViewCast")
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        btn_view = findViewById(R.id.btn_view);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        btn_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_view is the only view registered with this listener in initComponent.
        if (v == btn_view) {
            if (!AppUtils.isNetworkAvailable(SearchActivity.this)) {
                Toast.makeText(SearchActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                mobile = input_prepaidnumber.getText().toString().trim();
                // The length is checked after trimming but the characters are not checked. "98765
                // 43210" is 11 characters and is rejected, while "98765-4321" is 10 and is
                // accepted.
                if (mobile.length() != 10) {
                    Toast.makeText(SearchActivity.this, "Enter valid Number", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task object is made per click because an AsyncTask instance can be
                    // executed only once.
                    new SearchRecharges().execute();
                }
            }
        }
    }

    /**
     * Runs the search request. onPreExecute and onPostExecute run on the main thread and
     * doInBackground runs on a worker thread. A null result from doInBackground means that no
     * usable body arrived.
     */
    private class SearchRecharges extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute can dismiss it, which it does in every
            // branch.
            progressDialog = AppUtils.showDialogProgressBar(SearchActivity.this);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Each placeholder in AppUtils.searchreporturl is replaced with the raw value.
                // Nothing is URL-encoded, so a value with spaces or '&' goes into the URL
                // unchanged.
                String urlF = AppUtils.searchreporturl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<utype>", usertype)
                        .replace("<mobile>", mobile);
                URL url = new URL(urlF);
                // The logged URL keeps the password placeholder so the PIN is not written to the log
                Log.e("search list : ", AppUtils.searchreporturl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<utype>", usertype).replace("<mobile>", mobile));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws IOException here for HTTP error statuses. Those cases
                // land in the catch and end as a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so "\n" is added back. The JSON parser ignores
                    // this whitespace.
                    buffer.append(line).append("\n");
                }
                // An empty body is treated like a network failure, so the user sees the network
                // error toast and not "Data Not Found".
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // After logging, control leaves the try, runs the finally block and reaches the
                // final return null.
                com.mobile.bonrix.paytomoney.utils.Log.e(TAG, "Credit List Error :  " + e);

            } finally {
                // The finally block also runs after the return statements inside the try, so the
                // connection and reader are closed on every path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        com.mobile.bonrix.paytomoney.utils.Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            com.mobile.bonrix.paytomoney.utils.Log.e(TAG, "response : " + result);
            // null covers an IOException, a missing stream and an empty body.
            if (result == null) {
                progressDialog.dismiss();
                Toast.makeText(SearchActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    rechargereportlist = new ArrayList<SeaerchModel>();
                    rechargereportlist.clear();
                    // The body must be a top-level JSON array of objects. A non-array body throws
                    // at this point and leaves the list empty.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                        SeaerchModel rechargeModel = new SeaerchModel();
                        rechargeModel.setTxid(jsonObjectdata.getString("Txid"));
                        rechargeModel.setDate(jsonObjectdata.getString("Date"));
                        rechargeModel.setMobile(jsonObjectdata.getString("Mobile"));
                        // The key contains a space, "Operator ID". getString throws if any of
                        // these seven keys is missing, which stops parsing at that element.
                        rechargeModel.setOperatorID(jsonObjectdata.getString("Operator ID"));
                        rechargeModel.setStatus(jsonObjectdata.getString("Status"));
                        rechargeModel.setAmount(jsonObjectdata.getString("Amount"));
                        rechargeModel.setOperator(jsonObjectdata.getString("Operator"));

                        rechargereportlist.add(rechargeModel);
                    }
                } catch (JSONException e) {
                    // Rows parsed before a failing element stay in the list and are still shown.
                    // Only the rest of the array is dropped.
                    e.printStackTrace();
                }
                // An empty list covers both "[]" and a body that failed to parse at its first
                // element. Either case gives "Data Not Found".
                if (rechargereportlist.size() <= 0) {
                    progressDialog.dismiss();
                    Toast.makeText(SearchActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();

                } else {
                    progressDialog.dismiss();
                    // A new adapter and layout manager are attached on each successful search, so
                    // the previous list is replaced.
                    searchReportAdapter = new SearchReportAdapter(rechargereportlist, SearchActivity.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(searchReportAdapter);
                    // Turning off nested scrolling lets the list scroll together with its parent
                    // layout.
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }
}
