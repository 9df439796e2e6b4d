/*
 * Builds a balance request from a form of two spinners, amount, transaction id, account number and
 * a date picked from a DatePickerDialog. The button checks the fields in order and shows a confirm
 * dialog. Its OK runs doRequest, which fills placeholders in the URL template
 * AppUtils.balancerequesturl, sends a GET on a new thread and posts the reply text to a Handler.
 * The handler shows the reply in an info dialog and dismisses the progress dialog; OK in that
 * dialog clears the form for the next request. The form values are copied into fields at
 * validation time and read later by the worker thread.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BalanceRequestActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "BalanceRequestActivity";
    Toolbar toolbar;
    Dialog progressDialog;
    private String usertype;
    /**
     * Both hold URL-encoded spinner text, so spaces become '+', which is why the placeholder
     * checks below compare against "Select+Service+Type" and "Select+Payment+Mode".
     */
    String servicetype, paymenemode;
    private Spinner spinner_payment_mode, spinner_servicetype;
    private EditText et_txid, et_date, et_amount, et_acc_no;
    /**
     * Holds the last picked date and seeds the picker the next time it opens; it starts at the
     * current time.
     */
    Calendar myCalendar = Calendar.getInstance();
    Button btn_request;
    /**
     * amount, txid and accountnum stay raw here and are encoded only when the URL is built;
     * paymentdate is inserted as is.
     */
    String amount, txid, accountnum, paymentdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancerequest);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BalanceRequestActivity.this);
        usertype = preferences.getString("un_type", "").trim();
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Balance Request");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        et_amount = findViewById(R.id.et_amount);
        et_txid = findViewById(R.id.et_txid);
        et_acc_no = findViewById(R.id.et_acc_no);
        et_date = findViewById(R.id.et_date);
        btn_request = findViewById(R.id.btn_request);

        spinner_servicetype = findViewById(R.id.spinner_servicetype);
        spinner_payment_mode = findViewById(R.id.spinner_payment_mode);

        btn_request.setOnClickListener(this);
        et_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The two checks are separate ifs, but a view can match at most one of them.
        if (v == et_date) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                    // without adjustment.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }
            };

            new DatePickerDialog(BalanceRequestActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == btn_request) {

            // For example, the entry "Select Service Type" encodes to "Select+Service+Type", which
            // the check below treats as no choice made.
            servicetype = URLEncoder.encode(spinner_servicetype.getSelectedItem().toString().trim());
            paymenemode = spinner_payment_mode.getSelectedItem().toString().trim();
            paymenemode = URLEncoder.encode(paymenemode);
            paymentdate = et_date.getText().toString().trim();
            amount = et_amount.getText().toString().trim();
            txid = et_txid.getText().toString().trim();
            accountnum = et_acc_no.getText().toString().trim();
            paymentdate = et_date.getText().toString().trim();

            // Checks run in order and only the first failure is reported; the account number is
            // not checked, so an empty one is sent as an empty value.
            if (servicetype.equalsIgnoreCase("Select+Service+Type")) {
                Toast.makeText(this, "Select Service Type.", Toast.LENGTH_LONG).show();
            } else if (paymenemode.equalsIgnoreCase("Select+Payment+Mode")) {
                Toast.makeText(this, "Select Payment Mode.", Toast.LENGTH_LONG).show();
            } else if (amount.length() == 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (txid.length() == 0) {
                Toast.makeText(this, "Invalid Transaction Id.", Toast.LENGTH_LONG).show();
            }else if (paymentdate.length() <= 0) {
                Toast.makeText(this, "Invalid Payment date.", Toast.LENGTH_LONG).show();
            } else
                createConfirmDialog();
        }
    }

    private void updateLabelStart() {
        String myFormat = "yyyy/MM/dd";
        // Locale.US keeps the digits ASCII whatever the device language; the result is a
        // four-digit year, two-digit month and two-digit day joined by slashes.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_date.setText(sdf.format(myCalendar.getTime()));
    }

    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = dialog.findViewById(R.id.textViewtitle1);
        tv.setText("Confirm Details");
        String maskpin = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            maskpin = maskpin + "*";
        }
        String message = " Are you sure want to Request ?";
        tv = dialog.findViewById(R.id.textViewmsg1);
        tv.setText(message);
        dialog.setCancelable(false);
        Button bt = dialog.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // doRequest reads the form values that were saved in fields when the inputs
                    // passed the checks, not the current text of the widgets.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, AppUtils.RECHARGE_REQUEST_MOBILENO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BalanceRequestActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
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

    private void doRequest(String ubno, String upass) throws Exception {
        // Created on the UI thread before the worker starts; the handler dismisses it once the
        // reply is handled.
        progressDialog = AppUtils.showDialogProgressBar(this);
        new Thread() {
            public void run() {

                String grpsms = "";
                try {
                    // Each placeholder in the template is replaced by its value, and the receipt
                    // placeholder is emptied; a placeholder missing from the template is simply
                    // left unchanged.
                    String url = AppUtils.balancerequesturl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<usertype>", usertype).replace("<ServiceType>", servicetype).replace("<Amount>", URLEncoder.encode(amount)).replace("<Bank_UTR_Number>", URLEncoder.encode(txid)).replace("<Bank_Account_No>", URLEncoder.encode(accountnum)).replace("<Payment_Mode>", paymenemode).replace("<Transfer_Data>", paymentdate).replace("<receipt>", "");
                    grpsms = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error text takes the place of the reply, so a failure is shown in the
                    // same info dialog as a normal answer.
                    grpsms = "Error in sending request.";
                }

                Message msg2 = Message.obtain();
                // The handler acts only on what == 2, so this code must match the check there.
                msg2.what = 2;
                Bundle data2 = new Bundle();
                data2.putString("text", grpsms);
                msg2.setData(data2);
                grpmessageHandler2.sendMessage(msg2);
            }

            // Created on the calling (UI) thread, so results are handled there
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        try {
                            // The raw reply is shown as it comes back from the server, only
                            // trimmed.
                            String grpsms = msg.getData().getString("text").trim();
                            Log.e(TAG, "grpsms   " + grpsms);
                            getInfoDialog("" + grpsms);
                        } catch (Exception e) {
                            Toast.makeText(BalanceRequestActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after the try/catch, so the progress dialog is closed even when
                        // showing the reply fails.
                        progressDialog.dismiss();
                    }
                }
            };
        }.start();
    }

    private void getInfoDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = dialog.findViewById(R.id.textViewtitle1);
        tv.setText("Info");
        tv = dialog.findViewById(R.id.textViewmsg1);
        tv.setText(message);
        // Lets a long server reply scroll inside the message view.
        tv.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button bt = dialog.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                et_amount.setText("");
                et_txid.setText("");
                et_acc_no.setText("");
                et_date.setText("");
                // Index 0 is the entry the checks reject, so the form must be filled again;
                // myCalendar is not reset, so the picker reopens at the last date.
                spinner_payment_mode.setSelection(0);
                spinner_servicetype.setSelection(0);
            }
        });
        bt = dialog.findViewById(R.id.BTN_CANCEL1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps every entry, so the same request can be edited and sent again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
