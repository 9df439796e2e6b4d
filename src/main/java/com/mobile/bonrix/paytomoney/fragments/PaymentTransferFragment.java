/*
 * Collects a 10-digit mobile and an amount, checks both, and asks for confirmation in a custom
 * dialog. It then sends a GET built by requestUrl on a background thread and shows the trimmed
 * reply in an info dialog with the same layout. onClick stores the inputs in mob and amnt, and
 * requestUrl reads them when OK is pressed, so a subclass overriding requestUrl sees the values
 * from the click that opened the confirm dialog. The info dialog's OK clears both fields.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;
import com.mobile.bonrix.paytomoney.utils.Log;

/**
 * Mobile + amount -> confirm -> fund_transfer.php; the server's text answer is shown as it comes.
 * Subclasses send the same form elsewhere by overriding requestUrl.
 */
public class PaymentTransferFragment extends Fragment implements View.OnClickListener {

    private String TAG = "PaymentTransferFragment";
    private EditText input_mobile, input_amount;
    /**
     * Package-private so PaymentRevertFragment's requestUrl can read them; onClick sets them
     * before the confirm dialog appears.
     */
    String mob, amnt;
    private Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paymenttransfer, container, false);
        input_mobile = view.findViewById(R.id.input_mobile);
        input_amount = view.findViewById(R.id.input_amount);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        mob = input_mobile.getText().toString().trim();
        amnt = input_amount.getText().toString().trim();
        // Both go into the URL unencoded, so only digits get through.
        if (!mob.matches("\\d{10}")) {
            Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
        } else if (!amnt.matches("\\d+(\\.\\d+)?")) {
            Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
        } else {
            // No request is sent yet; the confirm dialog's OK is what calls doRequest.
            showDialog("Confirm Details", "Mobile: " + mob + "\nAmount: Rs. " + amnt + "\n\nAre you sure?", true);
        }
    }

    protected String requestUrl() {
        // The user type saved in the default preferences under un_type; when it is absent the
        // value is an empty string, so <utype> is filled with nothing.
        String usertype = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_type", "").trim();
        // The login mobile and PIN fill the username and password slots of the transfer URL.
        return AppUtils.fundtransferurl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<mobile>", mob)
                .replace("<utype>", usertype).replace("<amount>", amnt);
    }

    private void doRequest() {
        // Built here on the main thread, before the worker starts, because it reads the fields and
        // the activity's preferences.
        final String url = requestUrl();
        progressDialog = AppUtils.showDialogProgressBar(getActivity());
        // Created on the thread that runs doRequest, which is the OK click on the main thread, so
        // handleMessage runs the dialog code there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed whether or not the fragment is still attached, so the spinner goes
                // away even when the answer is not shown.
                progressDialog.dismiss();
                // A detached fragment has no activity to build the info dialog from, so its answer
                // is dropped.
                if (isAdded()) {
                    showDialog("Info", (String) msg.obj, false);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                String text;
                try {
                    // Any failure, such as a timeout, a bad URL or an error status, lands in the
                    // catch and is replaced by the fixed text below.
                    text = CustomHttpClient.executeHttpGet(url).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    text = "Error in sending request.";
                }
                Log.e(TAG, "response   " + text);
                // Hands the text to the main thread; handleMessage does not read the what value of
                // 0.
                handler.sendMessage(handler.obtainMessage(0, text));
            }
        }.start();
    }

    /** The customdialog: a confirm sends the request on OK, an info clears the form on OK. */
    private void showDialog(String title, String msg, final boolean confirm) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so it closes only through OK or Cancel and the user must make a choice.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText(title);
        TextView message = dialog.findViewById(R.id.textViewmsg1);
        message.setText(msg);
        // Lets a long server answer scroll inside the message view.
        message.setMovementMethod(new ScrollingMovementMethod());

        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The confirm dialog passes true, so its OK sends the request; the info dialog
                // from handleMessage passes false, so its OK resets the form for the next
                // transfer.
                if (confirm) {
                    doRequest();
                } else {
                    input_mobile.setText("");
                    input_amount.setText("");
                }
            }
        });
        View cancel = dialog.findViewById(R.id.BTN_CANCEL1);
        // Only the confirm dialog offers Cancel, which closes it without sending anything.
        cancel.setVisibility(confirm ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
