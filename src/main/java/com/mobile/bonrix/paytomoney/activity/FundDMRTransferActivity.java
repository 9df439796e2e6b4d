/*
 * Transfers an amount to a ten-character mobile number. The click handler validates the two
 * fields, a confirmation dialog shows the amount, and its OK button calls doRequest. doRequest
 * fills the dmrfundtransferurl template with the stored credentials, the user type and the
 * URL-encoded mobile and amount, performs the HTTP GET on a new thread, and passes the reply text
 * back to the UI thread through a Handler. Every reply, including the fixed error text used when
 * the request throws, is shown in an Info dialog whose OK button clears both inputs. The mob and
 * amnt fields set on click are the values the worker thread later reads.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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

public class FundDMRTransferActivity extends BaseActivity implements View.OnClickListener {

    String TAG = FundDMRTransferActivity.class.getSimpleName();
    Toolbar toolbar;
    private EditText input_prepaidnumber, input_amount;
    String operator, recharge_type;
    Button recharge;
    String amnt, mob, operatorcode;
    Dialog progressDialog;
    private String usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundtrasnfer);
        // A missing preference yields an empty string, which is substituted into the URL as the
        // user type.
        usertype = PreferenceManager.getDefaultSharedPreferences(this).getString("un_type", "").trim();
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("DMR Fund Transfer");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FundDMRTransferActivity.this.onBackPressed();
            }
        });
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            // Only the length is checked after trimming: "9876543210" passes, while 9 or 11
            // characters are rejected, and any ten characters are accepted.
            if (mob.length() != 10) {
                Toast.makeText(FundDMRTransferActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // The amount is only required to be non-empty; no numeric or range check is made here.
            if (amnt.length() <= 0) {
                Toast.makeText(FundDMRTransferActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            createConfirmDialog();
        }
    }

    /**
     * Asks for confirmation before anything is sent; cancelling just closes the dialog and keeps
     * the entered values.
     */
    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Confirm Details");

        String maskpin = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            maskpin += "*";
        }
        AppUtils.RECHARGE_REQUEST_PIN.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskpin);
        TextView title = dialog.findViewById(R.id.textViewmsg1);
        // The amount is shown as typed, for example "Are you sure want to transfer Rs. 500 ?" for
        // an input of 500.
        String message = " Are you sure want to transfer Rs. " + amnt + " ?";
        title.setText(message);

        dialog.setCancelable(false);

        (dialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while starting the request becomes a toast; the confirmation
                // dialog is dismissed in either case.
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, AppUtils.RECHARGE_REQUEST_MOBILENO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FundDMRTransferActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();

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

    private void doRequest(final String mobile, final String pin)
            throws Exception {
        progressDialog = AppUtils.showDialogProgressBar(FundDMRTransferActivity.this);

        new Thread() {

            public void run() {
                String text = "";
                try {
                    // Only mobile and amount are URL-encoded; the credentials and user type are
                    // inserted as stored, and String.replace substitutes each placeholder wherever
                    // it occurs.
                    text = AppUtils.dmrfundtransferurl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<mobile>", URLEncoder.encode(mob, "UTF-8")).replace("<utype>", usertype).replace("<amount>", URLEncoder.encode(amnt, "UTF-8"));
                    text = CustomHttpClient.executeHttpGet(text);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure is replaced by this readable text, so the handler shows it in the
                    // Info dialog rather than as an error toast.
                    text = "Error in sending request.";
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", text);
                msg.setData(b);

                grpmessageHandler2.sendMessage(msg);
            }

            // Created during construction of the anonymous Thread, which runs on the UI thread
            // inside doRequest, so handleMessage runs on the main Looper and may build dialogs.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        try {
                            String resp = msg.getData().getString("text");
                            resp = resp.trim();
                            Log.e(TAG, "grpsms   " + resp);

                            // Whatever the server returned, even an empty string after trimming,
                            // is shown in the dialog.
                            getInfoDialog("" + resp);
                        } catch (Exception w) {
                            Toast.makeText(FundDMRTransferActivity.this, "" + w.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Dismissed after the Info dialog is built, on both the normal and the
                        // exception path of this branch.
                        progressDialog.dismiss();
                    }
                }
            };
        }.start();
    }


    /**
     * OK clears both inputs, so a new transfer needs fresh entry; Cancel leaves them in place.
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
                input_amount.setText("");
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
