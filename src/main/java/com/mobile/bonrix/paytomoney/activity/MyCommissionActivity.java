/*
 * Shows the user's commission rate for each operator in a list fetched from a web service.
 * onCreate sets up the toolbar and list, then starts GetCommissionList only when a network is
 * available; otherwise it shows a toast and nothing is loaded. The task opens a progress dialog,
 * downloads the response body off the main thread, and back on the main thread parses it as a JSON
 * array into CommissionListModel rows that back a CommissionListAdapter. The progressDialog field
 * is shared by onPreExecute and onPostExecute, and every result branch dismisses it.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.adapter.CommissionListAdapter;
import com.mobile.bonrix.paytomoney.model.CommissionListModel;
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

public class MyCommissionActivity extends BaseActivity {
    String TAG = "MyCommissionActivity";
    Toolbar toolbar;

    private RecyclerView recyclerView;
    private ArrayList<CommissionListModel> rechargereportlist;
    CommissionListAdapter commissionListAdapter;
    private String usertype;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycommision);
        initComponent();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        usertype = sharedPreferences.getString("un_type", "").trim();

        // Without a network no request is made and the list gets no adapter, so the screen stays
        // empty until the activity is created again.
        if (!AppUtils.isNetworkAvailable(MyCommissionActivity.this)) {
            Toast.makeText(MyCommissionActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommissionList().execute();
        }

    }

    @SuppressLint("WrongViewCast")
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Commission");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar arrow goes through onBackPressed so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
    }

    private class GetCommissionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtils.showDialogProgressBar(MyCommissionActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {

                // The request URL comes from a template whose "<username>" and "<password>"
                // placeholders are swapped for the stored mobile number and PIN.
                String commissionUrl = AppUtils.commissionUrl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<password>", AppUtils.RECHARGE_REQUEST_PIN);

                URL url = new URL(commissionUrl);
                Log.d("commissionUrl : ", AppUtils.commissionUrl);
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A missing stream is reported the same way as a network failure: null goes to
                // onPostExecute, which shows the network error toast.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine strips line terminators, so a newline is appended after each line to
                // keep the body's line structure.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                // An empty body is treated as a failure rather than as an empty list, so the user
                // sees the network error toast, not "Data Not Found".
                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();
            } catch (IOException e) {
                com.mobile.bonrix.paytomoney.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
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
        }

        @Override
        protected void onPostExecute(String mResult) {
            super.onPostExecute(mResult);
            com.mobile.bonrix.paytomoney.utils.Log.e(TAG, "response : " + mResult);

            if (mResult == null) {
                progressDialog.dismiss();
                Toast.makeText(MyCommissionActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    rechargereportlist = new ArrayList<CommissionListModel>();
                    rechargereportlist.clear();
                    // Expects a top-level array of objects with string fields "Operator" and
                    // "Discount"; for example [{"Operator":"A","Discount":"2"}] yields one row
                    // with operator "A" and discount "2".
                    JSONArray jsonArray = new JSONArray(mResult);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonData = jsonArray.getJSONObject(j);
                        CommissionListModel model = new CommissionListModel();
                        model.setOperator(jsonData.getString("Operator"));
                        model.setDiscount(jsonData.getString("Discount"));
                        rechargereportlist.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rechargereportlist.size() <= 0) {
                    progressDialog.dismiss();
                    Toast.makeText(MyCommissionActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.dismiss();
                    // A new adapter and layout manager are set on each successful load, replacing
                    // whatever the list showed before.
                    commissionListAdapter = new CommissionListAdapter(rechargereportlist, MyCommissionActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(commissionListAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }
}
