/*
 * Takes a 10-digit sender mobile number, typed or picked from a contacts dialog, asks the
 * money-transfer server about it, and opens the next screen from the answer. Proceed saves the
 * number under valimob in the default shared preferences and calls doRequest, which fetches the
 * reply on a worker thread and hands it to a Handler on the UI thread. A SUCCESS reply with
 * is_verified 0 opens the OTP dialog, whose verify request ends by restarting this screen. Any
 * other SUCCESS stores remitterId and opens FragmentDMTGo, and a non-SUCCESS status opens
 * FragmentDMTRegistrationNew. Two date listeners and a row adapter format dates and transaction
 * records as text.
 */
package com.mobile.bonrix.paytomoney.moneytransfer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.model.ContactBean;
import com.mobile.bonrix.paytomoney.model.DMTTransBeanNewAll;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;
import com.mobile.bonrix.paytomoney.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Activity despite its name; in this code it finishes itself only after an OTP verify reply,
 * and back navigation starts the home screen instead.
 */
public class FragmentDMTValidateNew extends Activity {
    /**
     * Set to the activity itself in onCreate and used as the Context for dialogs, toasts,
     * preferences and the contacts query; it is null before onCreate runs.
     */
    private Context contfrginquiry;
    /**
     * Contacts read by the last FetchFromContact call, in cursor order, and refilled on every
     * call. Once nameList is sorted its positions no longer match this list, so the click listener
     * reads the number from the row text, not from here.
     */
    private List<ContactBean> list = new ArrayList<ContactBean>();
    private EditText dmtedtmobile;
    private ImageView imageViewback;
    private TransAdapterAll adaptertransall;
    private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();
    private EditText edtStartDTdmr, edtEndDTdmr;
    ArrayAdapter<String> adapter;
    /**
     * Row strings of the form name, newline, number that back the picker's ArrayAdapter; they are
     * cleared and rebuilt each time the picker opens.
     */
    private List<String> nameList = new ArrayList<String>();
    /**
     * cnumber holds the raw row text from the newline on for the latest contact pick;
     * fetchednumber is the digits-only working copy, reset to empty once it has been put in the
     * mobile field.
     */
    String fetchednumber = "", cnumber = "";
    /**
     * The OTP dialog currently shown, if any; it is null until showOTPdialog first runs, which is
     * why the dismiss there sits in a try block.
     */
    Dialog viewDialog112;
    private ListView lazyListdmr;

    /**
     * Last dates chosen in the start (p*) and end (p*1) pickers; months are zero-based, as
     * DatePicker reports them.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;
    /**
     * Two-digit day labels indexed by day of month minus one, so day 9 maps to index 8 and the
     * text 09.
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31"};

    /**
     * Two-digit month labels indexed directly by the zero-based month, so index 2 gives 03.
     */
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12",};
    Toolbar toolbar;
    private String TAG = "FragmentDMTValidateNew";

    /**
     * Writes the chosen start date as year-month-day with zero-padded parts; for month index 2 and
     * day 9 the month and day parts read 03 and 09. The null check keeps it from failing while the
     * start field has not been assigned.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(new StringBuilder()
                        .append(pYear).append("-")
                        .append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };

    /**
     * Formats the date the same way as the start listener, but stores into the p*1 fields and
     * writes to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;
            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(new StringBuilder()
                        .append(pYear1).append("-")
                        .append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };

    public FragmentDMTValidateNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which all look up views in
        // frgmntdmtvalidate.
        setContentView(R.layout.frgmntdmtvalidate);

        contfrginquiry = FragmentDMTValidateNew.this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.moneytransfer);//you can change the title for toolbar here

        Drawable icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        toolbar.setNavigationIcon(icon);
        // The toolbar's back arrow runs the onBackPressed override, so it starts HomeActivity
        // rather than simply closing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dmtedtmobile = findViewById(R.id.dmtedtmobile);

        Button btnpb = findViewById(R.id.dmtbtnphbook);

        Button btnproceed = findViewById(R.id.dmtbtnproceed);
        imageViewback = findViewById(R.id.imageViewback);

        dmtedtmobile.setText("");

        btnpb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact();
            }
        });

        btnproceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the length is checked here: any 10 characters left after trimming pass, and
                // the server reply decides the rest.
                String mobile = dmtedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                SharedPreferences.Editor prfsEditor = appSharedPrefs.edit();
                // commit writes synchronously, so valimob is stored before doRequest starts and
                // later screens can read it from the default preferences.
                prfsEditor.putString("valimob", mobile);
                prfsEditor.commit();
                // doRequest returns as soon as its worker thread starts, so this catch covers only
                // failures while showing the progress dialog or starting the thread, not the
                // network call itself.
                try {
                    doRequest(mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens a full-screen searchable list of the phone entries from the contacts provider and
     * fills the mobile field when a row is tapped. It returns cnumber as it stood when the dialog
     * opened (empty or a previous pick), because the tap happens later; the caller in this class
     * ignores the result.
     */
    public String FetchFromContact() {

        final Dialog viewDialog1123 = new Dialog(contfrginquiry);

        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater i1 = (LayoutInflater) contfrginquiry
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = i1.inflate(R.layout.contactsearchh, null);
        viewDialog1123.setContentView(v1);
        viewDialog1123.getWindow().setLayout(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        viewDialog1123.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog1123.show();
        ListView lv = v1.findViewById(R.id.ListView01);
        list.clear();
        nameList.clear();

        // The query returns one row per phone number, so a contact with several numbers appears
        // several times; the null projection and selection read all columns of all rows.
        Cursor phones = contfrginquiry.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        while (phones.moveToNext()) {
            String name = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean obj = new ContactBean();
            obj.setName(name);
            obj.setPhoneNo(phoneNumber);
            list.add(obj);
            // The newline separates name and number; the click listener below splits the row text
            // at its first occurrence.
            nameList.add(name + "\n" + phoneNumber);
        }


        // Closing here releases the cursor once all rows have been copied into the two lists.
        phones.close();


        if (nameList != null && nameList.size() != 0) {
            // Sorts the display strings alphabetically, which orders by name first; entries with
            // the same name then order by number.
            Collections.sort(nameList);
        }

        adapter = new ArrayAdapter<String>(contfrginquiry, R.layout.contactrow, nameList);
        lv.setAdapter(adapter);
        lv.setTextFilterEnabled(true);
        lv.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Casting the tapped row to TextView assumes the contactrow layout's root is a
                // TextView. Tracing row text Name newline +91 98765 43210: substring keeps the
                // newline and number, trim drops the newline, the digit filter leaves
                // 919876543210, and the last-ten step below gives 9876543210.
                cnumber = ((TextView) arg1).getText().toString();
                cnumber = cnumber.substring(cnumber.indexOf("\n"));
                fetchednumber = cnumber;

                fetchednumber = fetchednumber.trim();
                fetchednumber = fetchednumber.replaceAll("[^\\d]", "");


                viewDialog1123.dismiss();
                // keep only the last 10 digits (drops country code prefixes)
                if (fetchednumber.length() > 10) {
                    fetchednumber = fetchednumber.substring(fetchednumber.length() - 10);
                }
                dmtedtmobile.setText(fetchednumber, TextView.BufferType.EDITABLE);
                // Clearing fetchednumber after use leaves only cnumber holding the last pick.
                fetchednumber = "";
            }
        });


        EditText editText = v1.findViewById(R.id.EditText01);
        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Each keystroke passes the whole search text to the adapter's filter, which
                // narrows the shown rows asynchronously.
                adapter.getFilter().filter(arg0);
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {
            }
        });

        return cnumber;
    }


    /**
     * Validates message, a 10-digit mobile number, with the server and routes the user from the
     * reply; the progress dialog stays up until the handler dismisses it. A new worker thread and
     * Handler exist per call, and the result travels from run() to handleMessage through the res
     * field and a what code of 2.
     */
    private void doRequest(final String message) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread downloaderThread = new Thread() {
            String res = "";

            public void run() {

                // short delay, then the request; its answer goes to the handler on the UI thread
                int i = 0;
                // Three sleeps of 100 ms give about 300 ms; an interrupt ends the wait early, but
                // the request and the message still follow.
                while (i < 300) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    i += 100;
                }
                // Fills the validate-number URL template with the login mobile and PIN held in
                // AppUtils and the number being checked.
                String parameter = AppUtils.dmrvalidatenumberurl
                        .replaceAll("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<mobile>", message);
                try {
                    // A failed GET leaves res empty, but the message is still sent so the UI
                    // thread can dismiss the progress dialog and show the error toast.
                    res = CustomHttpClient.executeHttpGet(parameter);
                    Log.e(TAG, "res==" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                // 2 is the only what code handleMessage acts on; the text extra is not read there.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }


            // The Handler is built when this Thread object is constructed in doRequest, so it
            // binds to the caller's (UI) looper: handleMessage runs there, with the answer that
            // run() fetched on the worker.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    if (grpmsg.what == 2) {
                        System.out.println("res==" + res);
                        progressDialog.dismiss();
                        try {
                            // The reply must be a JSON array whose first element holds Status. If
                            // the request failed, res stays empty and parsing throws, so nothing
                            // navigates and the error toast below shows.
                            JSONArray jsarr = new JSONArray(res.trim());
                            JSONObject json = jsarr.getJSONObject(0);

                            // Status must equal SUCCESS in any letter case; every other value
                            // sends the user to the registration screen.
                            if (json.getString("Status").equalsIgnoreCase("SUCCESS")) {
                                // A SUCCESS reply must carry DATA.remitter with id and
                                // is_verified; a missing key throws JSONException and ends in the
                                // error toast instead of navigating.
                                json = json.getJSONObject("DATA");
                                json = json.getJSONObject("remitter");

                                String remitterId = json.getString("id");
                                String verifstatus = json.getString("is_verified");

                                // is_verified 0 means the remitter must confirm with an OTP first;
                                // any other value goes straight to FragmentDMTGo.
                                if (verifstatus.equalsIgnoreCase("0")) {
                                    showOTPdialog(remitterId);
                                } else {
                                    SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                    SharedPreferences.Editor prfsEditor = appSharedPrefs.edit();
                                    prfsEditor.putString("valimob", message);
                                    // remitterId is saved here only on the verified path; the OTP
                                    // path passes it to showOTPdialog instead.
                                    prfsEditor.putString("remitterId", remitterId);
                                    prfsEditor.commit();
                                    Intent i = new Intent(FragmentDMTValidateNew.this, FragmentDMTGo.class);
                                    i.putExtra("mobile", message);
                                    // This activity stays open underneath, and only the mobile
                                    // number goes along as an extra.
                                    startActivity(i);
                                }
                            } else {
                                // The mobile extra lets the registration screen start with the
                                // number that was just checked.
                                Intent i = new Intent(FragmentDMTValidateNew.this, FragmentDMTRegistrationNew.class);
                                i.putExtra("mobile", message);
                                startActivity(i);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "JSONException   " + e);
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };


        };
        downloaderThread.start();


    }

    /**
     * Shows a non-cancelable OTP dialog for remitter remid. Verify sends the OTP and, whatever the
     * reply, toasts it and restarts this screen, while Cancel only closes the dialog. Any earlier
     * OTP dialog is dismissed first, and the empty catch absorbs the null dialog on the first
     * call.
     */
    private void showOTPdialog(final String remid) {
        try {
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(contfrginquiry);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater i1 = (LayoutInflater) contfrginquiry
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1110 = i1.inflate(R.layout.otp, null);
        viewDialog112.setContentView(v1110);
        // Not cancelable, so back presses and taps outside the dialog leave it open.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog112.show();


        final EditText edtotp = v1110.findViewById(R.id.edtotp);
        Button btnverify = v1110.findViewById(R.id.btnotpsend);
        Button btncancel = v1110.findViewById(R.id.btnotpcancel);


        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

                // The number is re-read from the field at tap time, so an edit made after
                // validation sends the edited number with this remitter id.
                String mobile = dmtedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }

                // An id of zero or one character is rejected before any request is made; the OTP
                // itself is not checked, so an empty OTP is sent as it is.
                if (remid.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The placeholder names here are capitalized differently from those in the
                // validate URL; each is replaced with replaceAll, and the OTP is the trimmed text
                // typed in the dialog.
                final String parameter = AppUtils.dmrwalletverifypurl
                        .replaceAll("<Username>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<Mobile>", mobile)
                        .replaceAll("<Password>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<RemiterID>", remid)
                        .replaceAll("<OTP>", edtotp.getText().toString().trim());

                final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Thread downloaderThread = new Thread() {
                    String res = "";

                    public void run() {

                        // short delay, then the request; its answer goes to the handler on the UI thread
                        int i = 0;
                        // Same pacing as doRequest: at most three 100 ms sleeps, and the request
                        // and message still follow an interrupt.
                        while (i < 300) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                            i += 100;
                        }
                        try {
                            res = CustomHttpClient.executeHttpGet(parameter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike doRequest, a failed GET puts this message in res, so the
                            // toast below reports the failure.
                            res = "Error in sending request.";
                        }
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        msg.setData(b);
                        grpmessageHandler2.sendMessage(msg);
                    }


                    // Built together with the Thread object inside the click listener, so this
                    // Handler binds to the UI looper and shows the answer that run() fetched.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg) {
                            super.handleMessage(grpmsg);
                            if (grpmsg.what == 2) {
                                Log.e(TAG, "res==" + res);
                                progressDialog.dismiss();
                                // The raw reply text is shown as the toast without any parsing.
                                Toast.makeText(contfrginquiry, res, Toast.LENGTH_SHORT).show();
                                // Starting a new copy of this screen and finishing the current one
                                // resets the form, whatever the reply said.
                                Intent i = new Intent(FragmentDMTValidateNew.this, FragmentDMTValidateNew.class);
                                startActivity(i);
                                finish();

                            }
                        }
                    };

                };
                downloaderThread.start();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog only; the user stays on this screen with the number still
                // entered.
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Starts HomeActivity with usertype taken from the text of the static HomeActivity.tv_type
     * view, which must already exist, and plays the back-slide animation. Neither super nor finish
     * is called, so this activity stays in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FragmentDMTValidateNew.this, HomeActivity.class);
        intent.putExtra("usertype",HomeActivity.tv_type.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

    /**
     * Formats each DMTTransBeanNewAll record as one multi-line text block in a transrowdmt1 row.
     * It reads the list it was given on each call, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public class TransAdapterAll extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        private List<DMTTransBeanNewAll> translst11;

        public TransAdapterAll(Activity a, List<DMTTransBeanNewAll> bdlst2) {
            activity = a;
            this.translst11 = bdlst2;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given, so each row is inflated once. Every getter used
         * below must return non-null, because several results are upper-cased or trimmed directly.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.transrowdmt1, null);
            TextView txtTransTarget = vi.findViewById(R.id.transTarget1);
            Log.e(TAG, "translst11  " + translst11.size());

            DMTTransBeanNewAll tbl = translst11.get(position);
            String rcptname = tbl.getRecipient_name().toUpperCase();
            String moNo = tbl.getMobileNo();
            String benmob = tbl.getRecipient_mobile();
            String bankName = tbl.getBankName().toUpperCase();
            String ndt = tbl.getCreatedDate();
            String ifsc = tbl.getIfsc().toUpperCase();
            String acnt = tbl.getAccountno();
            String servicename = tbl.getServiceName().toUpperCase();
            String amnt = tbl.getAmount();
            String rechid = tbl.getRechargeId();
            String trxid = tbl.getTransactionId();
            String bankrefno = tbl.getBankRefrenceNo();

            String stt = tbl.getTransactionStatus();

            // Maps the numeric status code to a label; codes 5 and 6, and anything else including
            // an empty string, show Unknown.
            if (stt.equalsIgnoreCase("0")) {
                stt = "Success";
            } else if (stt.equalsIgnoreCase("1")) {
                stt = "Fail";
            } else if (stt.equalsIgnoreCase("2")) {
                stt = "Response Awaited/Initiated";
            } else if (stt.equalsIgnoreCase("3")) {
                stt = "Refund Pending";
            } else if (stt.equalsIgnoreCase("4")) {
                stt = "Refunded";
            } else if (stt.equalsIgnoreCase("7")) {
                stt = "Request Rejected";
            } else {
                stt = "Unknown";
            }

            String stidff = tbl.getRecipient_id_type();
            stidff = stidff.trim();
            Log.e(TAG, "stidff  " + stidff);
            // The checks run in order, so an id type containing both INS and ACC counts as IMPS1;
            // the test runs on upper-cased text, so letter case does not matter.
            if (stidff.toUpperCase().contains("INS")) {
                stidff = "IMPS1";
            } else if (stidff.toUpperCase().contains("ACC")) {
                stidff = "IMPS2";
            } else {
                stidff = "Unknown";
            }

            // the created date carries a millisecond timestamp inside parentheses
            ndt = ndt.substring(ndt.lastIndexOf("(") + 1, ndt.lastIndexOf(")"));
            ndt = ndt.trim();
            Log.e(TAG, "ndt  " + ndt);
            // The date string must contain a "(" with a ")" after it, or the substring above
            // throws outside the try. Only contents longer than 8 characters are parsed:
            // "(1234567890123)" yields 13 digits, which are read as epoch milliseconds and
            // formatted in the device's time zone. Shorter contents, or non-numeric contents whose
            // parse failure is logged, are shown as extracted.
            if (ndt.length() > 8) {
                try {
                    DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                    long timestamp = Long.parseLong(ndt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamp);
                    ndt = formatter2.format(calendar.getTime());
                } catch (Exception ee) {
                    Log.e(TAG, "Exception     " + ee);
                }

            }

            // From shows the IMPS1 or IMPS2 label derived above. The text is rebuilt on every
            // call, so a recycled row never keeps old values.
            txtTransTarget.setText(ndt + "\nFrom: " + stidff + "\nStatus: " + stt
                    + "\nSender Mobile: " + moNo + "\nAmount: " + amnt + "\nName: "
                    + rcptname + "\nRecipient Mobile: " + benmob + "\nBank: " + bankName + " (" + ifsc + ")" + "\nAcc: " + acnt + " (" + servicename
                    + ")" + "\nRechargeId: " + rechid + "\nTransactionId: " + trxid
                    + "\nBankRefrenceNo: " + bankrefno);

            return vi;
        }
    }


}
