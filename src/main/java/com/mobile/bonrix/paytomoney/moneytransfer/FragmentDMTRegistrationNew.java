/*
 * Registers a money-transfer user from a mobile number, first name and PIN code, then verifies the
 * registration with an OTP. The submit handler checks the three fields, fills the placeholders of
 * a URL template from AppUtils and calls doRequest. doRequest runs the HTTP GET on a background
 * thread and hands the reply to a Handler on the main thread. A successful reply carries a remid
 * in its fifth comma-separated field, and showOTPdialog uses it, with the typed OTP, in a second
 * request built from another template. A successful verification and the back button both open
 * FragmentDMTValidateNew and finish this activity.
 */
package com.mobile.bonrix.paytomoney.moneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.net.URLEncoder;

public class FragmentDMTRegistrationNew extends Activity {

    /**
     * Set to this activity in onCreate; every toast, dialog and progress dialog here uses it as
     * its Context.
     */
    private Context context;

    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtpincode;
    private Toolbar toolbar;
    /**
     * Holds the OTP dialog currently shown, so it can be dismissed on redisplay, on cancel and
     * after a successful verification; it stays null until showOTPdialog first runs.
     */
    private Dialog viewDialog112;
    /**
     * Tag passed to Log.e for the remid and the verification reply.
     */
    private String TAG = "FragmentDMTRegistrationNew";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtreginew);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.CreateUser);
        // The navigation icon routes through onBackPressed, so the toolbar arrow and the hardware
        // back key leave the screen the same way.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dmtedtmobileno = findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = findViewById(R.id.dmtedtfirstname);
        dmtedtpincode = findViewById(R.id.dmtedtpincode);

        Button dmtbtnsubmitreg = findViewById(R.id.dmtbtnsubmitreg);

        // Prefills the mobile field from the "valimob" preference; if the key is missing, the
        // default empty string leaves the field blank.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String valimob = preferences.getString("valimob", "");
        dmtedtmobileno.setText(valimob);
        dmtedtfirstname.setText("");
        dmtedtpincode.setText("");

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobilen = dmtedtmobileno.getText().toString().trim();
                // The trimmed number must have exactly 10 characters; only the length is checked,
                // not that every character is a digit.
                if (mobilen.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String name = dmtedtfirstname.getText().toString().trim();
                // A name made only of spaces trims to length 0 and is rejected.
                if (name.length() <= 0) {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String zip = dmtedtpincode.getText().toString().trim();
                // Lengths of 5 or fewer are rejected, so "38001" fails, while any 6 or more
                // characters pass, with no upper limit.
                if (zip.length() <= 5) {
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each replaceAll swaps one angle-bracket placeholder in the template for a value;
                // the account number and PIN come from AppUtils, not from this screen.
                String url = AppUtils.dmrcreateuserurl;
                url = url.replaceAll("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url = url.replaceAll("<mobile>", mobilen);
                url = url.replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN);
                // Only the name is URL-encoded, so spaces and symbols in it survive in the query
                // string.
                url = url.replaceAll("<Customer_Name>", URLEncoder.encode(name));
                url = url.replaceAll("<Area_Pin_Code>", zip);
                try {
                    doRequest(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void doRequest(final String message) throws Exception {
        // Shown before the thread starts and dismissed by the handler once a reply, or the empty
        // default, comes back.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");

        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t = new Thread() {
            // Starts as the empty string and keeps that value if the GET throws, so the handler
            // then reads "" rather than null.
            String res = "";

            public void run() {
                // short delay, then the request; the handler gets its answer
                int waited = 0;
                // Sleeps in 100 ms steps, three times in all (0, 100, 200, then 300 ends the
                // loop), so about 300 ms; an interrupt skips the continue, reaches the break and
                // stops waiting early.
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited = waited + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only msg.what is checked by the handler; the "text" bundle entry is never read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            // Created in a field initializer while the Thread object is built on the main thread,
            // so this Handler binds to the main looper and its toasts and dialogs run on the UI
            // thread.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        System.out.println("res==" + res);
                        progressDialog.dismiss();
                        // The null check covers a null return from executeHttpGet; on a thrown
                        // exception res is "", which contains no SUCCESS, splits to one field and
                        // so falls through to the retry toast.
                        if (res != null) {
                            res = res.trim();
                            // Strips a "CODE:" prefix before parsing, so fields are counted from
                            // the first value after it.
                            res = res.replace("CODE:", "");
                            if (res.contains("SUCCESS")) {
                                String[] split = res.split(",");
                                // A success reply needs at least five fields: for
                                // "SUCCESS,x,Created,y,R42" field 2 ("Created") is shown and field
                                // 4 ("R42") becomes the remid passed to the OTP dialog.
                                if (split.length > 4) {
                                    String amTxt = split[2];
                                    String remid = split[4];
                                    Log.e(TAG, "remid  " + remid);
                                    Toast.makeText(context, amTxt, Toast.LENGTH_SHORT).show();
                                    showOTPdialog(remid);
                                } else {
                                    Toast.makeText(context, "Please try again...!!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String[] split = res.split(",");
                                // A failure reply with at least three fields shows field 2 as its
                                // message; shorter replies get the generic retry toast.
                                if (split.length > 2) {
                                    String amTxt = split[2];
                                    Toast.makeText(context, amTxt, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Please try again...!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, "Please try again...!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
        };
        t.start();
    }

    private void showOTPdialog(final String remid) {
        // On the first call viewDialog112 is still null, and the empty catch absorbs the resulting
        // NullPointerException, so a previous OTP dialog is closed only if one exists.
        try {
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(context);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewlayout = inflater.inflate(R.layout.otp, null);
        viewDialog112.setContentView(viewlayout);
        // With cancelling off, back and outside touches do not close the dialog; only the cancel
        // button or a successful verification does.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog112.show();

        final EditText edtotp = viewlayout.findViewById(R.id.edtotp);
        Button btnotpsend = viewlayout.findViewById(R.id.btnotpsend);
        Button btnotpcancel = viewlayout.findViewById(R.id.btnotpcancel);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the mobile field from the activity rather than the number that was
                // registered, so the request uses whatever the field holds when send is pressed.
                String mob = dmtedtmobileno.getText().toString().trim();
                if (mob.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                // A remid of zero or one characters is rejected before any request is sent.
                if (remid.length() <= 1) {
                    Toast.makeText(context, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }
                String url = AppUtils.dmrwalletverifypurl;
                url = url.replaceAll("<Username>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url = url.replaceAll("<Mobile>", mob);
                url = url.replaceAll("<Password>", AppUtils.RECHARGE_REQUEST_PIN);
                url = url.replaceAll("<RemiterID>", remid);
                // The OTP is inserted as typed and trimmed, without a length check, so an empty
                // OTP is still sent to the server.
                url = url.replaceAll("<OTP>", edtotp.getText().toString().trim());
                // Copied into a final local so the anonymous Thread below can read it.
                final String verifyUrl = url;
                final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");

                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Thread t = new Thread() {
                    String res = "";

                    public void run() {
                        // short delay, then the request; the handler gets its answer
                        int waited = 0;
                        while (waited < 300) {
                            try {
                                sleep(100);
                                waited = waited + 100;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        try {
                            res = CustomHttpClient.executeHttpGet(verifyUrl);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // On a failed request the retry text replaces res, so the handler's
                            // toast still shows a message and the SUCCESS check fails.
                            res = "Please try again...!!";
                        }

                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        msg.setData(b);
                        grpmessageHandler2.sendMessage(msg);
                    }

                    // Like the registration handler, it is built on the main thread when this
                    // Thread object is constructed, so its dialog and activity calls run on the UI
                    // thread.
                    private Handler grpmessageHandler2 = new Handler() {

                        @Override
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);

                            if (msg.what == 2) {
                                Log.e(TAG, "res==" + res);
                                progressDialog.dismiss();
                                // The raw reply is shown to the user in every case, success or
                                // not.
                                Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
                                // Success is detected by a substring match anywhere in the reply,
                                // not by parsing fields as in doRequest.
                                if (res.contains("SUCCESS")) {
                                    viewDialog112.dismiss();
                                    Intent in = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                                    startActivity(in);
                                    // Finishing this activity means back from the next screen does
                                    // not return to registration.
                                    finish();
                                }
                            }
                        }
                    };
                };
                t.start();
            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog112.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen in the stack; it finishes this activity and
        // explicitly opens FragmentDMTValidateNew with a slide transition.
        finish();
        Intent in = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
        startActivity(in);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

}
