/*
 * Lets a user raise a dispute for a transaction ID. A button click checks connectivity and a
 * non-empty ID, then the RegisterDispute task fills the account credentials, the stored user type
 * and the URL-encoded ID into the dispute URL template and sends a GET request. The response body
 * is shown as-is in a non-cancelable Info dialog, while a null result from any failure becomes a
 * network-error toast. The progressDialog field is the state shared between the task's start and
 * finish, and usertype is read in onCreate before any click can start the task.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DisputeActivity extends BaseActivity implements View.OnClickListener {

    String TAG = DisputeActivity.class.getSimpleName();
    Toolbar toolbar;
    private Button Dispute;
    private EditText input_prepaidnumber;
    private String txid, usertype;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute);
        initComponent();
        // Read after the views are wired but before any click can fire; a missing preference
        // becomes an empty string, which is substituted into the URL as the user type.
        usertype = PreferenceManager.getDefaultSharedPreferences(this).getString("un_type", "").trim();

    }

    /**
     * Shows the server reply in a scrollable, non-cancelable dialog; only the OK button clears the
     * transaction ID field, so Cancel keeps it for another attempt.
     */
    private void getInfoDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
        TextView title = dialog.findViewById(R.id.textViewmsg1);
        title.setText(msg);

        title.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        (dialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                input_prepaidnumber.setText("");
            }
        });
        (dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @SuppressLint("WrongViewCast")
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Disputes");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisputeActivity.this.onBackPressed();
            }
        });

        Dispute = findViewById(R.id.Dispute);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        Dispute.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == Dispute){
            // Connectivity is checked before the field is read, so with no network the entered ID
            // is left untouched and nothing is sent.
            if (!AppUtils.isNetworkAvailable(DisputeActivity.this)) {
                Toast.makeText(DisputeActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }else {
                // Trimming first means an ID made only of spaces counts as empty and is rejected.
                txid = input_prepaidnumber.getText().toString().trim();
                if (txid.length() == 0) {
                    Toast.makeText(DisputeActivity.this, "Enter valid TxId", Toast.LENGTH_SHORT).show();
                    return;
                }
                new RegisterDispute().execute();
            }
        }
    }

    private class RegisterDispute extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in a field so onPostExecute, on the UI thread, can dismiss the same dialog.
            progressDialog = AppUtils.showDialogProgressBar(DisputeActivity.this);
        }
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String ReportJsonStr = null;
            try {
                // Only the transaction ID is URL-encoded; the other values are inserted as stored.
                // UnsupportedEncodingException from encode is an IOException, so it also ends in
                // the catch below and returns null.
                String disputeurl2 = AppUtils.disputeurl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<utype>", usertype).replace("<txnid>", URLEncoder.encode(txid, "UTF-8"));
                URL url = new URL(disputeurl2);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Each line gets a trailing newline, so a one-line reply "OK" reaches the dialog
                // as "OK\n".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                // An empty body is treated like a failure, so onPostExecute shows the
                // network-error toast instead of a blank dialog.
                if (buffer.length() == 0) {
                    return null;
                }
                ReportJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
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
            return ReportJsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);
            progressDialog.dismiss();
            // Null covers a failed connection, a null stream and an empty body; the user sees the
            // same toast for all three.
            if (result == null) {
                Toast.makeText(DisputeActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                getInfoDialog("" + result);
            }
        }
    }

}
