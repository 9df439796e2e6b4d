/*
 * Collects a name, mobile number and email, checks them, and sends a sign-up request without
 * blocking the UI. onClick stores the inputs in fields, and doRequest shows a progress dialog and
 * starts a worker thread. The thread fills AppUtils.signupurl, performs the GET through
 * CustomHttpClient and posts the response text to a Handler. The Handler parses STATUS and MESSAGE
 * into the shared fields. A "Success" status opens MainActivity and closes this screen.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "FundDMRTransferActivity";
    Button recharge;
    private EditText input_prepaidnumber, input_nm, input_email;
    Toolbar toolbar;
    Dialog progressDialog;
    private String usertype;

    /**
     * mob, name and email are set in onClick and read later by the worker thread in doRequest.
     * name already holds its URL-encoded form.
     */
    String amnt, mob, operatorcode, name, email;
    /**
     * Overwritten by the handler on every response, or set to the error values when parsing fails.
     */
    String status = "", MESSAGE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sign Up");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_email = findViewById(R.id.input_email);
        input_nm = findViewById(R.id.input_nm);


        recharge = findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            // The name is encoded before the emptiness check, so the check tests the encoded text.
            // An input of only spaces trims to "" and is rejected, and "A B" is stored as "A+B".
            name = URLEncoder.encode(input_nm.getText().toString().trim());
            email = input_email.getText().toString().trim();
            if (name.length() <= 0) {
                Toast.makeText(SignupActivity.this, "valid Name.", Toast.LENGTH_LONG).show();
            } else if (mob.length() != 10) {
                Toast.makeText(SignupActivity.this, "valid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (email.length() <= 0) {
                Toast.makeText(SignupActivity.this, "valid Email.", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Any exception thrown while starting the request is reported as a toast
                    // instead of closing the app.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, AppUtils.RECHARGE_REQUEST_MOBILENO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SignupActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, asking the user to confirm an amount taken from
     * amnt. Both buttons only close it.
     */
    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(SignupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = dialog.findViewById(R.id.textViewtitle1);
        title.setText("Confirm Details");
        // Builds one asterisk per PIN character. For a 4-character PIN the result is "****".
        StringBuilder mystring = new StringBuilder(AppUtils.RECHARGE_REQUEST_PIN.length());
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++)
            mystring.append("*");

        String txt = AppUtils.RECHARGE_REQUEST_PIN.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + mystring.toString());
        String message = " Are you sure want to transfer Rs. " + amnt + " ?";
        TextView actionMessage2 = dialog.findViewById(R.id.textViewmsg1);
        actionMessage2.setText(message);
        dialog.setCancelable(false);

        final Button BTN_OK1 = dialog.findViewById(R.id.BTN_OK1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button BTN_CANCEL1 = dialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void doRequest(String fnumber, String pin) throws Exception {
        // Shown before the thread starts. It is dismissed only in the handler once the response
        // message arrives.
        progressDialog = AppUtils.showDialogProgressBar(SignupActivity.this);
        Thread thread2 = new Thread() {
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        try {
                            // A failed request arrives as "". new JSONObject("") throws, and the
                            // catch sets the generic error message.
                            final String result = msg.getData().getString("text").trim();
                            Log.e(TAG, "grpsms   " + result);
                            final JSONObject jsonObject = new JSONObject(result);
                            // getString throws if STATUS or MESSAGE is missing, which also leads
                            // to the catch with an empty status.
                            status = jsonObject.getString("STATUS");
                            MESSAGE = jsonObject.getString("MESSAGE");
                        } catch (Exception e) {
                            Toast.makeText(SignupActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            status = "";
                            MESSAGE = "Error in sending request.";
                        }

                        progressDialog.dismiss();
                        // The comparison ignores case, so "SUCCESS" and "success" both count as
                        // success.
                        if (status.equalsIgnoreCase("Success")) {
                            Toast.makeText(SignupActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(SignupActivity.this, MainActivity.class));
                            // finish() removes the sign-up screen, so Back from MainActivity does
                            // not return here.
                            finish();
                        } else {
                            Toast.makeText(SignupActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

            public void run() {
                String result = "";
                try {
                    // name was encoded in onClick, so only mob and email are encoded here before
                    // they are placed in the template.
                    String url = AppUtils.signupurl.replace("<Name>", name)
                            .replace("<Mobile>", URLEncoder.encode(mob))
                            .replace("<Email>", URLEncoder.encode(email));
                    Log.e(TAG, "dmrfundtransferurl Url   " + url);
                    result = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure becomes "", so a message is posted on every path and the
                    // progress dialog is always dismissed.
                    result = "";
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", result);
                msg.setData(bundle);
                // sendMessage queues the message on the Handler's main Looper, which moves the
                // result from the worker thread to the UI thread.
                grpmessageHandler2.sendMessage(msg);
            }
        };

        thread2.start();
    }

    /**
     * Shows the given text in a dialog that cannot be cancelled. OK opens MainActivity without
     * finishing this screen, and Cancel only closes the dialog.
     */
    private void getInfoDialog(String info) {
        final Dialog dialog = new Dialog(SignupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = dialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");
        TextView actionMessage2 = dialog.findViewById(R.id.textViewmsg1);
        actionMessage2.setText(info);
        // Long text can scroll inside the fixed-size message view.
        actionMessage2.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        final Button BTN_OK1 = dialog.findViewById(R.id.BTN_OK1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        Button BTN_CANCEL1 = dialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
