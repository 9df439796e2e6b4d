/*
 * Sends a forgot-password request for a user name. The click handler URL-encodes the entered name
 * into a field, and doRequest runs the HTTP GET on a new thread built from the forgotpasswordurl
 * template. The reply returns to the UI thread through a Handler as message what=2, with the text
 * under the "text" key. A non-empty reply is toasted and the screen is replaced by MainActivity;
 * an empty reply or a failure shows an error toast and keeps the screen open, and the progress
 * dialog opened before the thread starts is dismissed in the handler.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;

public class ForgotActivity extends BaseActivity implements View.OnClickListener {

    String TAG = ForgotActivity.class.getSimpleName();
    Button recharge;
    Toolbar toolbar;
    private EditText input_nm;
    String name,amnt, mob,operatorcode,email;
    String status = "";
    Dialog progressDialog;
    String MESSAGE = "";
    private String usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotActivity.this.onBackPressed();
            }
        });
        input_nm = findViewById(R.id.input_nm);
        recharge = findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == recharge) {
            name = input_nm.getText().toString().trim();
            // Encoding before the length check still works because an empty name encodes to an
            // empty string; the encoded value is what the worker thread inserts into the URL.
            name = URLEncoder.encode(name);

            if (name.length() <= 0) {
                Toast.makeText(ForgotActivity.this, "valid Name.", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, AppUtils.RECHARGE_REQUEST_MOBILENO);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ForgotActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Shows the progress dialog on the caller's thread, then starts the worker; anything thrown
     * while starting reaches onClick's catch and becomes a toast.
     */
    private void doRequest(final String mobile, final String pin)
            throws Exception {
        progressDialog = AppUtils.showDialogProgressBar(ForgotActivity.this);
        new Thread() {

            public void run() {
                String text = "";
                try {
                    text  = AppUtils.forgotpasswordurl.replace(
                            "<username>",
                            name);
                    Log.e(TAG  , "ForgotActivity Url   " + text);
                    text = CustomHttpClient.executeHttpGet(text);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure is reduced to an empty string, which the handler turns into the
                    // "Error in sending request." toast.
                    text = "";
                }

                // Message.obtain reuses a pooled Message; what=2 is the only code the handler
                // reacts to, and only that branch dismisses the progress dialog.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", text);
                msg.setData(b);

                grpmessageHandler2.sendMessage(msg);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        try {
                            String resp = msg.getData().getString("text");
                            resp = resp.trim();
                            Log.e(TAG, "grpsms   " + resp);
                            // Throwing routes an empty reply into the catch below, whose toast
                            // shows this exception's message.
                            if (resp.length() == 0) throw new Exception("Error in sending request.");
                            Toast.makeText(ForgotActivity.this, resp, Toast.LENGTH_SHORT).show();
                            // Success leaves the screen: MainActivity is started and this activity
                            // finished, so the Back key does not return here.
                            startActivity(new Intent(ForgotActivity.this,MainActivity.class));
                            finish();
                        } catch (Exception w) {
                            Toast.makeText(ForgotActivity.this, "" + w.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // Reached on both the success and the error path of this branch.
                        progressDialog.dismiss();

                    }
                }
            };
        }.start();
    }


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
                Intent intent = new Intent(ForgotActivity.this, MainActivity.class);
                startActivity(intent);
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
}
