/*
 * Collects a ten-character number and a non-empty amount, then sends them with the stored user
 * type and the account credentials from AppUtils as one GET request and reports the JSON reply.
 * onCreate builds the views through initComponent and reads "un_type" from default shared
 * preferences into usertype. onClick checks the input and starts SendPayment. Its background step
 * fills the qrcodepayurl template from the mobile, amount and usertype fields, and its UI-thread
 * step reads STATUS and MESSAGE from the reply. A SUCCESS status opens HomeActivity and closes
 * this screen; anything else only shows a toast.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.adapter.SearchReportAdapter;
import com.mobile.bonrix.paytomoney.model.SeaerchModel;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    String TAG = PayActivity.class.getSimpleName();
    /**
     * These fields are public static, so they outlive the activity instance; onDestroy sets both
     * to null so the destroyed screen's views are not held.
     */
    public static EditText input_prepaidnumber, input_amount;
    private ArrayList<SeaerchModel> rechargereportlist;
    private RecyclerView recyclerView;
    SearchReportAdapter searchReportAdapter;
    Button btn_request;
    Toolbar toolbar;
    /**
     * onClick writes these on the UI thread before SendPayment starts, and doInBackground reads
     * them to fill the URL.
     */
    private String mobile, amount;
    private ImageView scan;
    Dialog progressDialog;
    private String usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        initComponent();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored value this gives "", and the trim keeps stray whitespace out of the
        // <utype> slot of the URL.
        usertype = pref.getString("un_type", "");
        usertype = usertype.trim();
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

        btn_request = findViewById(R.id.btn_request);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        scan = findViewById(R.id.scan);
        btn_request.setOnClickListener(this);
        scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs rather than else-if, but a view can equal at most one of
        // them.
        if (v == scan) {
            startActivity(new Intent(this, ScanActivity.class));
        }
        if (v == btn_request) {
            if (AppUtils.isNetworkAvailable(this)) {

                mobile = input_prepaidnumber.getText().toString().trim();
                amount = input_amount.getText().toString().trim();

                // Only the length is checked, so a nine-character entry shows this toast and
                // nothing is sent.
                if (mobile.length() != 10) {
                    Toast.makeText(PayActivity.this, "Enter valid Number", Toast.LENGTH_SHORT).show();
                } else if (amount.length() == 0) {
                    Toast.makeText(PayActivity.this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // An AsyncTask instance can run only once, so each tap creates a new one.
                    new SendPayment().execute();
                }

            } else {
                Toast.makeText(PayActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SendPayment extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // progressDialog is a field because onPostExecute, on the UI thread, must dismiss it.
            progressDialog = AppUtils.showDialogProgressBar(PayActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String pay_url;

            // Fills the template by plain text replacement; a placeholder absent from the template
            // makes that replace do nothing.
            pay_url = AppUtils.qrcodepayurl.replace("<Username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<Password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<utype>", usertype)
                    .replace("<mobile>", mobile).replace("<Amount>", amount);
            try {
                URL url = new URL(pay_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // For an HTTP error status getInputStream throws an IOException, which the catch
                // below turns into a null result.
                InputStream inputStream = urlConnection.getInputStream();

                // Read the input stream into a String
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // After logging, control leaves the try and reaches the final return null, which
                // onPostExecute reports as a network error.
                Log.e(TAG, "Credit List Error :  " + e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the result is examined, so it closes on every
            // outcome, including null.
            progressDialog.dismiss();

            if (result == null) {
                Toast.makeText(PayActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                String status_msg = "";
                String Message = "";

                // If parsing fails, status_msg stays "" and the else branch shows "Error to get
                // response."; if STATUS parses but MESSAGE is missing, status_msg keeps the parsed
                // value while Message becomes that error text.
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    status_msg = jsonObject.getString("STATUS");
                    Message = jsonObject.getString("MESSAGE");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message = "Error to get response.";
                }
                // The match ignores case, so "success" or "Success" also count as success.
                if (status_msg.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(PayActivity.this, Message, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PayActivity.this, HomeActivity.class));
                    // Finishing here means Back from HomeActivity does not return to this form.
                    finish();
                } else {
                    Toast.makeText(PayActivity.this, Message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        input_prepaidnumber = input_amount = null;
    }
}
