/*
 * Checks the form locally, then a Login AsyncTask sends the mobile number and URL-encoded PIN to
 * the login URL off the main thread. On a True status the reply's Data block is saved to the
 * default preferences and the static AppUtils recharge credentials. The activity then hands over
 * to HomeActivity and finishes. Any other status shows the server's Message. The mobile and pin
 * fields are written by onClick before the task starts and read by the task.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen: mobile and PIN are checked by the server, and the user's details are kept for
 * the other screens.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "MainActivity";
    private EditText et_mobile, et_pin;
    private Button btn_login;
    private TextView tv_signup, tv_forgot;
    Dialog progressDialog;
    /**
     * Set by onClick just before a Login task starts, and read by that task in both its background
     * and result steps.
     */
    private String mobile, pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        et_mobile = findViewById(R.id.et_mobile);
        et_pin = findViewById(R.id.et_pin);
        btn_login = findViewById(R.id.btn_login);
        tv_signup = findViewById(R.id.tv_signup);
        tv_forgot = findViewById(R.id.tv_forgot);
        btn_login.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_signup) {
            startActivity(new Intent(this, SignupActivity.class));
        } else if (v == tv_forgot) {
            startActivity(new Intent(this, ForgotActivity.class));
        } else if (v == btn_login) {
            mobile = et_mobile.getText().toString().trim();
            pin = et_pin.getText().toString().trim();
            // Exactly ten characters after trimming is accepted; the characters themselves are not
            // checked, so "12345abcde" passes.
            if (mobile.length() != 10) {
                Toast.makeText(this, "Enter valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (pin.length() == 0) {
                Toast.makeText(this, "Enter PIN", Toast.LENGTH_SHORT).show();
            } else if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                // A new task per tap, since an AsyncTask instance can be executed only once.
                new Login().execute();
            }
        }
    }

    private class Login extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Kept in the activity's field so onPostExecute can dismiss it.
            progressDialog = AppUtils.showDialogProgressBar(MainActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Only the PIN is URL-encoded; the mobile number goes in as typed, having passed
                // the ten-character check.
                return CustomHttpClient.executeHttpGet(AppUtils.LOGINURL.replace("<MobileNo>", mobile)
                        .replace("<PinNo>", URLEncoder.encode(pin, "UTF-8")));
            } catch (Exception e) {
                Log.e(TAG, "Login Error :  " + e);
                // Null marks any failure, whether in building the URL or in the request, and makes
                // onPostExecute show the network error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(MainActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject json = new JSONObject(result.trim());
                // Status is compared ignoring case, so "true" and "TRUE" pass; a missing Status
                // key throws JSONException and ends in the network-error toast.
                if (!json.getString("Status").equalsIgnoreCase("True")) {
                    Toast.makeText(MainActivity.this, json.optString("Message"), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject data = json.getJSONObject("Data");
                String usertype = data.getString("UserType");
                AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
                AppUtils.RECHARGE_REQUEST_PIN = pin;
                // The getString calls run before commit, so a missing key leaves the preferences
                // untouched, though the AppUtils credentials above are already set. The user type
                // is stored under both UN_TYPE and UT_PREFERENCE.
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                        .putString(AppUtils.UN_PREFERENCE, data.getString("UserName"))
                        .putString(AppUtils.USERID_PREFERENCE, data.getString("UserId"))
                        .putString(AppUtils.UB_PREFERENCE, data.getString("Balance"))
                        .putString(AppUtils.UN_TYPE, usertype)
                        .putString(AppUtils.UT_PREFERENCE, usertype)
                        .commit();
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                intent.putExtra("usertype", usertype);
                startActivity(intent);
                // Removes the login screen from the back stack, so Back from home does not return
                // to it.
                finish();
            } catch (JSONException e) {
                Log.e(TAG, "JSONException   " + e);
                Toast.makeText(MainActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
