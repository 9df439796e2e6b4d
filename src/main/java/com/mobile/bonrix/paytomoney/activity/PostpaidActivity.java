/*
 * Takes a number and amount for the operator named by the launching Intent, confirms them in a
 * custom dialog, sends a recharge message over HTTP and shows the raw reply, while a header shows
 * the account balance. onCreate reads the extras "rechargetype", "operator", "operatorcode" and
 * "operatoricon", builds the views and starts a balance fetch. Confirming calls doRequest, which
 * runs the request on a worker thread and hands the response to a Handler that shows it in a
 * KAlertDialog. Closing that dialog refreshes the balance and clears both fields. providerImages,
 * command and validNumber are not private, so a subclass in the same package can change the icon
 * set, command word and number rule.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.AppUtilsCommon;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "OperatorActivity";
    private GridView gridView;
    Toolbar toolbar;
    private EditText input_prepaidnumber, input_amount;
    Button recharge;
    private TextView input_op, tvbalance;
    String operator, operatorcode, recharge_type, amnt;
    /**
     * operatoricon indexes providerImages(); getIntExtra gives 0 when the extra is absent.
     */
    Integer operatoricon;
    /**
     * showBlance writes this before each GetBalanceDetails run, and that task's background step
     * reads it.
     */
    String balance_url;
    /**
     * doRequest creates this and the Handler dismisses it when the reply arrives.
     */
    private Dialog progressDialog;
    String mob;


    private AppCompatImageView icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid);

        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        operatoricon = getIntent().getIntExtra("operatoricon", 0);

        initComponent();
        showBlance();
    }

    /**
     * Nine entries, so operatoricon must lie in 0..8; for example 4 shows ideatopup, and some
     * drawables repeat at neighbouring positions so two indexes can share an icon.
     */
    final static Integer[] postProvidersImage = {R.drawable.vodafoneprepaid, R.drawable.airtel, R.drawable.bsnltopup,
            R.drawable.bsnltopup, R.drawable.ideatopup,
            R.drawable.jio4g, R.drawable.mtnlmumbaitopup, R.drawable.mtnlmumbaitopup, R.drawable.tatadocomotopup,
    };

    /** The operator icons that the "operatoricon" extra indexes. */
    Integer[] providerImages() {
        return postProvidersImage;
    }

    /** The first word of the recharge command. */
    String command() {
        return "PP";
    }

    boolean validNumber(String number) {
        // Only the exact length counts; onClick passes the trimmed text, so surrounding spaces do
        // not affect the check.
        return number.length() == 10;
    }

    @SuppressLint("WrongViewCast")
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_op = findViewById(R.id.input_op);
        tvbalance = findViewById(R.id.balance);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);

        icon = findViewById(R.id.icon);
        // The same index picks the icon again in the confirm dialog, so both always show the same
        // operator image.
        icon.setImageResource(providerImages()[operatoricon]);

        input_op.setText(operator);
        recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            // The number is checked before the amount, and each failure returns before the confirm
            // dialog is built.
            if (!validNumber(mob)) {
                Toast.makeText(PostpaidActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }

            // Only emptiness is rejected, so an amount such as "0" passes.
            if (amnt.length() <= 0) {
                Toast.makeText(PostpaidActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }

            createConfirmDialog();
        }
    }

    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(PostpaidActivity.this);
        Window window = dialog.getWindow();
        // requestFeature has to come before setContentView, otherwise Android throws when the
        // feature is requested.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newcustomdialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_number = dialog.findViewById(R.id.tv_number);
        TextView tv_op = dialog.findViewById(R.id.tv_op);
        TextView tv_amount = dialog.findViewById(R.id.tv_amount);
        ImageView icon = dialog.findViewById(R.id.icon);
        icon.setImageResource(providerImages()[operatoricon]);

        tv_op.setText(this.operator);
        // The labels and the OK handler read the fields again without trimming, so the request
        // carries the text as typed, including spaces that validation trimmed off.
        tv_number.setText(input_prepaidnumber.getText());
        tv_amount.setText(input_amount.getText());
        Button btnok = dialog.findViewById(R.id.btnOk);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PostpaidActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

                // The confirm dialog closes whether or not doRequest threw.
                dialog.dismiss();
            }
        });

        Button btncacel = dialog.findViewById(R.id.btnCancel);
        btncacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doRequest(String mobileNumber, final String Amnt) throws Exception {
        // The progress dialog is shown on the UI thread before the worker thread starts.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);

        Thread thread = new Thread() {
            // This Handler is created while doRequest constructs the Thread on the UI thread, so
            // it binds to the main looper and handleMessage can touch views.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // run only ever sends what == 2; any other message is ignored and leaves the
                    // progress dialog showing.
                    if (msg.what == 2) {
                        String s = "";
                        try {
                            s = msg.getData().getString("text");
                            s = s.trim();
                            Log.e(TAG, "grpsms   " + s);
                            // Exceptions while reading or showing the text go to a toast, and the
                            // progress dialog is dismissed in both cases.
                            getInfoDialog("" + s);
                        } catch (Exception exception) {
                            Log.e(TAG, "grpsms   Exception" + exception);
                            Toast.makeText(PostpaidActivity.this, "" + exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                }
            };

            @Override
            public void run() {

                // With operator "AT", number 9876543210 and amount 199 the message is
                // "PP+AT+9876543210+199+" followed by the PIN.
                String url, response = "";
                // Recharge message: <command>+<operator>+<number>+<amount>+<pin>
                String msg = command() + "+" + operator + "+" + mobileNumber + "+" + Amnt + "+" + AppUtils.RECHARGE_REQUEST_PIN;

                try {

                    // The account number, PIN and message go into the RECHARGEURL template by
                    // plain text replacement.
                    url = AppUtils.RECHARGEURL
                            .replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<message>", msg);

                    response = CustomHttpClient.executeHttpGet(url);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any failure becomes this text, which the Handler then shows in the
                    // information dialog like a normal reply.
                    response = "Error in sending request.";
                }
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", response);
                msg2.setData(bundle);
                // This hands the response from the worker thread to the Handler on the UI thread.
                grpmessageHandler2.sendMessage(msg2);
            }
        };
        thread.start();

    }

    private void getInfoDialog(String info) {
        new KAlertDialog(PostpaidActivity.this)
                .setTitleText("Recharge Information")
                .setContentText(info)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                        // After each attempt the balance is fetched again and both inputs are
                        // cleared for the next recharge.
                        showBlance();
                    input_amount.setText("");
                input_prepaidnumber.setText("");
                    }
                })
                .show();

    }

    void showBlance() {

        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);

        // THREAD_POOL_EXECUTOR lets this fetch run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            try {
                URL url = new URL(balance_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // For an HTTP error status getInputStream throws an IOException, which ends with a
                // null result.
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
                // Network failure: no balance to show.
            } finally {
                // The finally block disconnects and closes the reader on every path, including the
                // early null returns.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        // Ignored.
                    }
                }
            }
            // Reached only after an IOException, giving onPostExecute a null result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("balance_url  res : ", "" + result);

            String balance = "";
            // A null result leaves balance as "", so the label reads "₹ " with no figure.
            if (result != null) {
                try {
                    JSONObject jobj = new JSONObject(result);

                    // "Message" and "Data" are required: if either is missing, the getString or
                    // getJSONObject call throws and balance stays "". "Balance" is optional, since
                    // optString gives "" when it is absent.
                    String msg = jobj.getString("Message");
                    JSONObject data_obj = jobj.getJSONObject("Data");
                    balance = data_obj.optString("Balance");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The label is set on every outcome, so a failed fetch replaces any earlier balance
            // with an empty figure.
            tvbalance.setText("₹ " + balance);
        }
    }
}
