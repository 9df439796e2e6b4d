/*
 * A fragment that registers a money-transfer beneficiary and then confirms it by OTP. onCreateView
 * reads the stored mobile number and remitter id from default SharedPreferences, and the submit
 * button validates the form, fills a URL template and sends it as an HTTP GET on a worker thread.
 * The comma-separated reply is parsed on the UI thread. On success an OTP dialog opens for the
 * returned beneficiary id, with resend, verify and cancel buttons. A verified OTP starts
 * FragmentDMTGo, finishes the host activity and swaps in the beneficiary list.
 */
package com.mobile.bonrix.paytomoney.moneytransfer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.BaseFragment;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;

public class AddBenificiaryFragment extends BaseFragment implements OnClickListener {

    /**
     * Form inputs for mobile number, account number, account name and IFSC code, bound in
     * initComponent.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebb, dmtedtifscbb;
    private Button dmtbtnsubmitaddbb;
    /**
     * The OTP dialog is held in a field so that showOTPdialog can dismiss an earlier one and a
     * successful verification can close it from the request handler.
     */
    private Dialog viewDialog112;
    private String TAG = "AddBenificiaryFragment";
    private Dialog viewDialog112bb;
    View view;
    /**
     * Both values are read from preferences once, in onCreateView. valdmob goes into the
     * add-beneficiary URL, while onClick reads remitterId from preferences again before building
     * the request.
     */
    String valdmob, rmtid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addbenificiary, container, false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Preferences must be read before initComponent runs, because initComponent pre-fills the
        // mobile field from valdmob. Missing keys give empty strings, which the later length
        // checks reject.
        valdmob = preferences.getString("valimob", "");
        rmtid = preferences.getString("remitterId", "");
        initComponent();
        return view;
    }

    private void initComponent() {
        dmtedtmobilenoaddbb = view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebb = view.findViewById(R.id.dmtedtaccnamebb);
        dmtedtifscbb = view.findViewById(R.id.dmtedtifscbb);
        dmtbtnsubmitaddbb = view.findViewById(R.id.dmtbtnsubmitaddbb);

        // The stored mobile number pre-fills the field. The length check in onClick reads the
        // field text, but the URL is filled from valdmob.
        dmtedtmobilenoaddbb.setText(valdmob);
        dmtbtnsubmitaddbb.setOnClickListener(this);
    }

    public AddBenificiaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void setToolbarForFragment() {

    }

    @Override
    public void onClick(View view) {
        // The checks run in order and the first failure shows a toast and returns, so no request
        // is sent. The mobile number must be exactly 10 characters, the account number at least 6
        // (so "12345" fails), the name at least 2, the IFSC at least 5 and the remitter id at
        // least 2.
        String mobile = dmtedtmobilenoaddbb.getText().toString().trim();
        if (mobile.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
            return;
        }
        String accountNo = dmtedtaccnobb.getText().toString().trim();
        if (accountNo.length() <= 5) {
            Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
            return;
        }
        String accountName = dmtedtaccnamebb.getText().toString().trim();
        if (accountName.length() <= 1) {
            Toast.makeText(getActivity(), "Invalid Account Name.", Toast.LENGTH_SHORT).show();
            return;
        }
        String ifsc = dmtedtifscbb.getText().toString().trim();
        if (ifsc.length() <= 4) {
            Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String remitterId = pref.getString("remitterId", "");
        if (remitterId.length() <= 1) {
            Toast.makeText(getActivity(), "Invalid Remitter Id.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each placeholder is replaced in turn. replaceAll treats the placeholder as a regex and
        // the value as a replacement string, in which $ and \ have special meaning. Only the
        // account name is URL-encoded, so spaces in a name such as "A Kumar" become "+".
        String message = AppUtils.dmradduserurl.replaceAll("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO).
            replaceAll("<mobile>", valdmob).
            replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN).
            replaceAll("<Customer_Name>", URLEncoder.encode(accountName)).
            replaceAll("<Bank_Account_Number>", accountNo).replaceAll("<IFSCCode>", ifsc)
            .replaceAll("<RemitterID>", remitterId);

        Log.e(TAG, "add ben request");
        // This catch only covers failures while showing the dialog or starting the thread. HTTP
        // errors happen on the worker thread, are caught there and leave the reply empty.
        try {
            doRequestBB(message);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a progress dialog, then a worker thread waits about 300 ms, performs the HTTP GET and
     * posts what == 2. The handler then dismisses the dialog and parses the reply.
     */
    private void doRequestBB(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
            "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread thread = new Thread() {
            // The reply stays "" if the GET throws, and the handler then shows "Error to get
            // response.". The null check there covers a null return from executeHttpGet.
            String res = "";

            // The Handler is created while the Thread object is constructed, so it is bound to the
            // calling thread's looper: handleMessage runs there, after run() has fetched res.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        Log.e(TAG, "res==" + res);
                        progressDialog.dismiss();
                        String result = "", message = "", beneficiaryId="";
                        if (res != null && res.length() > 0) {
                            try {
                                // The reply is split on commas: index 1 is the result word and
                                // index 2 the message. On SUCCESS, indexes 3 and 4 are "key:value"
                                // pairs and the text after the colon is taken. For example,
                                // "x,SUCCESS,Added,Bal:100,Id: 55" gives the beneficiary id "55".
                                String[] stsArr = res.split(",");
                                result = stsArr[1];
                                message = stsArr[2];
                                if (result.equalsIgnoreCase("SUCCESS")){
                                    String dmtBalance = stsArr[3].split(":")[1];
                                    beneficiaryId = stsArr[4].split(":")[1].trim();
                                    Log.e(TAG, "BeneficiaryId1   "+beneficiaryId);
                                }

                            } catch (Exception e) {
                                // Any parse failure, such as a reply with too few commas, clears
                                // result. The exception toast is followed by the non-success toast
                                // carrying whatever message was parsed, possibly "".
                                result = "";
                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (result.equalsIgnoreCase("SUCCESS")) {
                                Toast.makeText(getActivity(), message + "\nVerify OTP." , Toast.LENGTH_LONG).show();
                                // The OTP dialog receives the parsed beneficiary id, and its
                                // resend and verify buttons need it to be at least 2 characters.
                                showOTPdialog(beneficiaryId);
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                // The loop sleeps three times for 100 ms, about 300 ms in all, before the GET. An
                // interrupt ends the wait early, but the request is still sent.
                int wait = 0;
                while (wait < 300) {
                    try {
                        sleep(100);
                        wait += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    res = CustomHttpClient.executeHttpGet(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is posted whether or not the GET succeeded, so the progress dialog
                // is always dismissed. Only what == 2 is checked; the "text" extra is not read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }

    private void showOTPdialog(final String beneficiaryId) {
        try {
            // On the first call the field is still null, so dismiss throws and the empty catch
            // ignores it. Later calls close the previous OTP dialog before a new one replaces it.
            viewDialog112.dismiss();
        } catch (Exception e) {

        }
        viewDialog112 = new Dialog(getActivity());
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View subView = factory.inflate(R.layout.otp, null);
        viewDialog112.setContentView(subView);
        // A non-cancelable dialog ignores back presses and outside taps, so only the cancel button
        // or a successful verification closes it.
        viewDialog112.setCancelable(false);

        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog112.show();

        final EditText edtotp = subView.findViewById(R.id.edtotp);
        Button btnotpsend = subView.findViewById(R.id.btnotpsend);
        Button btnotpcancel = subView.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = subView.findViewById(R.id.btnotpsendresend);

        btnotpsendresend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String valdmob = preferences.getString("valimob", "");
                String rmtid = preferences.getString("remitterId", "");

                // Resend needs a beneficiary id and a remitter id of at least 2 characters each.
                // The remitter id is read from preferences again at click time.
                if (beneficiaryId.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Id." , Toast.LENGTH_LONG).show();
                    return;
                }
                if (rmtid.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Remitter Id." , Toast.LENGTH_LONG).show();
                    return;
                }

                final String message = AppUtils.dmrresendotpurl.replaceAll("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replaceAll("<RemitterID>", rmtid)
                    .replaceAll("<BenificiaryID>", beneficiaryId);

                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                    "Sending Request!!!", "Please Wait...");
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Thread thread = new Thread() {
                    String res = "";

                    // This handler only logs the reply and dismisses the progress dialog. Nothing
                    // is parsed and the user sees no result, whether the resend succeeded or not.
                    private Handler grpmessageHandler2 = new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                Log.e(TAG, "res==" + res);
                                progressDialog.dismiss();

                            }
                        }
                    };

                    public void run() {
                        int wait = 0;
                        while (wait < 300) {
                            try {
                                sleep(100);
                                wait += 100;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        try {
                            res = CustomHttpClient.executeHttpGet(message);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle bun = new Bundle();
                        bun.putString("text", "done");
                        msg.setData(bun);
                        grpmessageHandler2.sendMessage(msg);
                    }
                };
                thread.start();
            }
        });

        btnotpsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification needs a non-empty OTP, a beneficiary id and a remitter id of at
                // least 2 characters each, and a stored mobile number of exactly 10 characters.
                String vlidateotp = edtotp.getText().toString().trim();
                if (vlidateotp.length() <= 0) {
                    Toast.makeText(getActivity(), "Incorrect OTP." , Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String valdmob = preferences.getString("valimob", "");
                String rmtid = preferences.getString("remitterId", "");
                if (beneficiaryId.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Id." , Toast.LENGTH_LONG).show();
                    return;
                }
                if (rmtid.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Remitter Id." , Toast.LENGTH_LONG).show();
                    return;
                }
                if (valdmob.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No." , Toast.LENGTH_LONG).show();
                    return;
                }

                // The verify URL combines the OTP with the mobile number, the beneficiary id and
                // the remitter id, using the same regex-based replaceAll substitution as the add
                // request.
                final String message = AppUtils.dmradduserVeifyurl.replaceAll("<username>",
                    AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<mobile>", valdmob)
                    .replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replaceAll("<OTP>", vlidateotp)
                    .replaceAll("<BenificiaryID>", beneficiaryId)
                    .replaceAll("<RemitterID>", rmtid);

                Log.e(TAG, "verify 2 request");
                try {
                    doRequestOTP(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog stays open until the OTP is accepted, so a wrong OTP can be typed again.
            }
        });


        btnotpcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Uses the same dialog, thread and delay pattern as doRequestBB. The reply's comma field 1 is
     * the result and field 2 is stored as transId.
     */
    private void doRequestOTP(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
            "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread thread = new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        Log.e(TAG, "res==" + res);
                        progressDialog.dismiss();
                        String result="", transId="";
                        if (res != null && res.length() > 0) {
                            try {
                                String[] stsArr = res.split(",");
                                result = stsArr[1];
                                transId = stsArr[2];
                                Log.e(TAG, "result1   " + result);


                            } catch (Exception e) {
                                result = "";
                                // Unlike the add request, this toast shows the raw reply rather
                                // than the exception message.
                                Toast.makeText(getActivity(), "Error!!! " + res, Toast.LENGTH_LONG).show();
                            }


                        } else {
                            // An empty reply leaves result as "": the toast below is not shown again.
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                        // On SUCCESS, the OTP dialog is closed, FragmentDMTGo is started and the
                        // host activity is finished. replaceFragment then runs while getActivity()
                        // still returns that activity.
                        if (result.equalsIgnoreCase("SUCCESS")) {
                            viewDialog112.dismiss();
                            Intent intent = new Intent(getActivity(), FragmentDMTGo.class);
                            startActivity(intent);
                            getActivity().finish();

                            replaceFragment(new AllBenificiaryListFragment(), R.id.rootLayout, AllBenificiaryListFragment.class.getName());

                        } else if (res.length() > 0) {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                int wait = 0;
                while (wait < 300) {
                    try {
                        sleep(100);
                        wait += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    res = CustomHttpClient.executeHttpGet(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Hides the keyboard, then replaces the contents of the given container with the new fragment
     * using slide animations. The transaction is added to the back stack under
     * fragment.toString(), so back returns to the previous fragment.
     */
    void replaceFragment(Fragment fragment, int layout, String tag) {
        hideKeyboard();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(layout, fragment);
        ft.addToBackStack(fragment.toString());
        // Commit the transaction
        ft.commit();
    }

    /**
     * replaceFragment calls this so that a keyboard opened for the form or the OTP field does not
     * stay over the new fragment.
     */
    public void hideKeyboard() {
        // Only hide when a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }

    }
}
