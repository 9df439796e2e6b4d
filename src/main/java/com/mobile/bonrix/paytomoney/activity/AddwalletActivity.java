/*
 * Collects an amount, asks the user to confirm it, then sends it with stored login values in a
 * background POST and shows the server's reply in a dialog. A tap on the button checks the input
 * and opens the confirm dialog. Its OK button starts SendPostRequest, whose result is parsed in
 * onPostExecute and passed to getInfoDialog. The amnt field is written on the UI thread before the
 * task starts and read by doInBackground, and progressDialog is created in onPreExecute and
 * dismissed in onPostExecute.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.moneytransfer.FragmentDMTGo;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddwalletActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "AddwalletActivity";
    Toolbar toolbar;
    Dialog progressDialog;
    private String usertype;
    private EditText input_amount;
    Button recharge;
    /**
     * Trimmed text of the amount field from the last tap that passed the check; used both in the
     * confirm message and in the request body.
     */
    String amnt;
    /**
     * STATUS and MESSAGE are filled from the JSON reply; only MESSAGE is shown, and on a parse
     * failure MESSAGE becomes "Error" while STATUS keeps any earlier value.
     */
    private String STATUS;
    private String MESSAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AddwalletActivity.this);
        // Falls back to an empty string when the "un_type" key has never been saved.
        usertype = preferences.getString("un_type", "").trim();
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Wallet");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == recharge) {
            amnt = input_amount.getText().toString().trim();
            // Only emptiness is checked, so any non-blank text, such as "0", goes on to the
            // confirm dialog.
            if (amnt.length() <= 0)
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            else
                createConfirmDialog();
        }
    }

    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = dialog.findViewById(R.id.textViewtitle1);
        tv.setText("Confirm Details");
        String message = " Are you sure want to Add Rs. " + amnt + " ?";
        tv = dialog.findViewById(R.id.textViewmsg1);
        tv.setText(message);
        // Not cancelable, so the back key or an outside tap cannot close it; the user must press
        // OK or Cancel.
        dialog.setCancelable(false);
        Button bt = dialog.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The catch only sees errors raised while starting the task; network errors
                    // are handled inside doInBackground.
                    new SendPostRequest().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddwalletActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                // Closed whether or not the task started, so the progress dialog from onPreExecute
                // is the only one left on screen.
                dialog.dismiss();
            }
        });
        bt = dialog.findViewById(R.id.BTN_CANCEL1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class SendPostRequest extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            // Kept in the activity field so onPostExecute can dismiss it once the reply arrives.
            progressDialog = AppUtils.showDialogProgressBar(AddwalletActivity.this);
        }

        protected String doInBackground(String... arg0) {
            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                // Login values come from static fields in AppUtils, so they must be set before
                // this screen sends anything.
                nameValuePairs.add(new BasicNameValuePair("username", AppUtils.RECHARGE_REQUEST_MOBILENO));
                nameValuePairs.add(new BasicNameValuePair("password", AppUtils.RECHARGE_REQUEST_PIN));
                nameValuePairs.add(new BasicNameValuePair("amount", amnt));

                String result = CustomHttpClient.executeHttpPost("https://new.walletpay.example/android/online_payment.php", nameValuePairs);
                Log.e(TAG, "namepair value: " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure yields an empty string, which then fails JSON parsing in
                // onPostExecute and shows "Error".
                return "";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            Log.e(TAG, "result   " + result);
            progressDialog.dismiss();
            try {
                // The reply must be a JSON object with both keys; for example
                // {"STATUS":"1","MESSAGE":"Added"} shows "Added", while a missing key or non-JSON
                // text goes to the catch.
                JSONObject json = new JSONObject(result.trim());
                STATUS = json.getString("STATUS");
                MESSAGE = json.getString("MESSAGE");
            } catch (JSONException e) {
                e.printStackTrace();
                MESSAGE = "Error";
            }
            // Runs on every outcome, so the user always gets a result dialog.
            getInfoDialog(MESSAGE);
        }

    }

    /**
     * OK opens FragmentDMTGo and finishes this activity so Back does not return to the form;
     * Cancel only closes the dialog and keeps the user here.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog11);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = dialog.findViewById(R.id.input_status);
        tv.setText(message);
        dialog.setCancelable(false);
        Button bt = dialog.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(AddwalletActivity.this, FragmentDMTGo.class));
                finish();
            }
        });
        bt = dialog.findViewById(R.id.BTN_CANCEL1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
