/*
 * Lets a logged-in account register a new child user under itself or under one of its descendants,
 * with the option to pick the new mobile number from the device contacts. The chosen parent is
 * held in three fields (name, mobile, id). They start as the logged-in mobile with an empty id. A
 * SELECT tap on a child row overwrites them, and the reset text view or a finished create puts
 * them back. Each server call runs on a plain Thread that stores the reply in a field and posts
 * message code 2 to a Handler made on the UI thread, which dismisses the progress dialog and shows
 * the outcome. Creating a user takes two confirmations: a yes/no alert, then a details dialog
 * whose CONFIRM button sends the GET request built during the first one.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.model.ChildListModel;
import com.mobile.bonrix.paytomoney.model.ContactBean;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.AppUtilsCommon;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick method handles the search, reset,
 * contacts and create controls by comparing the clicked view with the stored view fields.
 */
public class AddUserActivity extends BaseActivity implements OnClickListener {


    // UI references.
    String TAG = "AddUserActivity";
    AppCompatImageView serch, phonebok;
    Button btn_createuser;
    Toolbar toolbar;
    private EditText et_uname, customer_number;
    Dialog progressDialog;
    private TextView textundercreate, textundercreatedelete;
    /**
     * Contacts read by FetchFromContact, cleared and rebuilt on every opening; nameListc holds the
     * same entries as "name\nnumber" strings, which are what the list shows.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private ArrayAdapter<String> adapterc;
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc holds the text after the newline of the last tapped contact row; fetchednumberc is
     * its digits-only form, emptied again once it has been written into the target field.
     */
    String cnumberc = "", fetchednumberc = "";
    /**
     * The parent the new user is created under. An empty uidforuser makes createConfirmDialog send
     * the RegAc message request; a non-empty one, set by SELECT in ChildAdapter, makes it call
     * CreateUser with that id as ParentId.
     */
    private String unmforuser = "", umobforuser = "", uidforuser = "";
    /**
     * Mobile of the user being created, read again from the field when the first confirmation is
     * accepted.
     */
    private String mobileNo = "";
    String username, mob, email, city;
    private String usertype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createuser);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored account type, trimmed; an empty string when the preference has never been
        // written.
        usertype = pref.getString("un_type", "").trim();

        // Must run after setContentView, because every findViewById inside it looks in that
        // layout.
        initComponent();

    }

    private void initComponent() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Create User");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        et_uname = findViewById(R.id.et_uname);
        phonebok = findViewById(R.id.phonebok);
        serch = findViewById(R.id.serch);
        customer_number = findViewById(R.id.customer_number);
        btn_createuser = findViewById(R.id.btn_createuser);
        textundercreate = findViewById(R.id.textundercreate);
        textundercreatedelete = findViewById(R.id.textundercreatedelete);

        // The parent starts as the logged-in mobile with no name and no id, so a create before any
        // SELECT takes the RegAc branch.
        umobforuser = AppUtils.RECHARGE_REQUEST_MOBILENO;
        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");

        btn_createuser.setOnClickListener(this);
        phonebok.setOnClickListener(this);
        serch.setOnClickListener(this);
        textundercreatedelete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Lists the logged-in account's direct children. The 0 passed as user type goes to the
        // ChildAdapter of the result dialog, which lowers it by one on each drill-down.
        if (v == serch) {

            String requestURLChild;

            requestURLChild = AppUtils.GETCHILD_URL_PARAMETERS
                    .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            String un_name = pref.getString("un_name", "");

            // Anything thrown while starting the request is dropped, so the screen stays as it
            // was.
            try {
                doRequestChild(requestURLChild, 0, AppUtils.RECHARGE_REQUEST_MOBILENO, un_name);
            } catch (Exception e1) {
            }

        }

        // Resets the parent back to the logged-in account and clears the id, so the next create
        // uses the RegAc branch again.
        if (v == textundercreatedelete) {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

            // The name is taken from preferences, but the label below is given the same text
            // initComponent shows, with UserName left blank.
            unmforuser = pref.getString("un_name", "");
            umobforuser = AppUtils.RECHARGE_REQUEST_MOBILENO;
            uidforuser = "";

            textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");
        }

        if (v == phonebok) {

            FetchFromContact(customer_number);

        }

        // The name is URL-encoded before the length check, so the check sees the encoded form; a
        // name of only spaces trims to empty and stops here.
        if (v == btn_createuser) {
            username = URLEncoder.encode(et_uname.getText().toString().trim());
            mob = customer_number.getText().toString().trim();

            if (username.length() == 0) {
                Toast.makeText(AddUserActivity.this, "Invalid Username.", Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Only a length of exactly 10 passes: a 9-character entry is rejected, a 10-character
            // one goes on to the confirmation.
            if (mob.length() != 10) {
                Toast.makeText(AddUserActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Passing these checks only opens the yes/no alert; nothing is sent until the second
            // dialog is confirmed.
            createConfirmDialog();

        }

    }

    /**
     * First confirmation. On yes it validates the fields again, builds the request URL for the
     * current parent, clears the form, and passes the URL and a summary text to
     * createConfirmDialog1.
     */
    private void createConfirmDialog() {
        KAlertDialog dialog = new KAlertDialog(AddUserActivity.this);
        dialog.setTitleText("Confirm");
        dialog.setContentText("Are you sure want to create user ?");
        dialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sDialog) {
                // The alert closes before validation, so a rejected entry shows only a toast and
                // the form keeps its text.
                sDialog.dismissWithAnimation();
                String uname;
                String requestURL = "",
                        grpmessage = "",
                        accparameters = "";
                uname = et_uname.getText().toString().trim();
                mobileNo = customer_number.getText().toString().trim();

                // Stricter than onClick: a one-character name such as "a" passes the earlier check
                // but is rejected here.
                if (uname.length() <= 1) {
                    Toast.makeText(AddUserActivity.this, "Invalid Username", Toast.LENGTH_SHORT)
                            .show();
                } else if (mobileNo.length() != 10) {
                    Toast.makeText(AddUserActivity.this, "Invalid Mobileno", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AddUserActivity.this);
                    String un_name = pref.getString("un_name", "");

                    // The branch depends only on whether a child row was selected as parent since
                    // the last reset or create.
                    if (uidforuser.equalsIgnoreCase("")) {

                        // Summary for the details dialog; spaces in the new name become
                        // underscores, as they do in the request.
                        String popupmessage = "You are creating Child under\nMobile=" + umobforuser
                                + "\nUserName=" + unmforuser
                                + "\n\nNew Child Details\nMobile=" + mobileNo
                                + "\nUserName=" + uname.replace(" ", "_");

                        // Space-separated command, e.g. name "shop one" and mobile 9000000000 give
                        // "RegAc shop_one 9000000000 " followed by the PIN.
                        grpmessage = "RegAc " + uname.replace(" ", "_") + " " + mobileNo + " "
                                + AppUtils.RECHARGE_REQUEST_PIN;

                        requestURL = "https://api.topup-portal.example/ReCharge/APIs.aspx?";
                        // The whole command is URL-encoded into the message parameter, so its
                        // spaces become '+' and the command arrives as one value.
                        accparameters = "Mob=<mobile_number>&message=<message>&source=ANDROID"
                                .replaceAll("<message>", URLEncoder.encode(grpmessage))
                                .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                        requestURL += accparameters;


                        // The form is cleared and the parent reset before the details dialog
                        // opens, so after this the entered values survive only in the request URL
                        // and the summary text.
                        customer_number.setText("");
                        et_uname.setText("");


                        unmforuser = un_name;
                        umobforuser = AppUtils.RECHARGE_REQUEST_MOBILENO;
                        uidforuser = "";

                        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser
                                + "\nUserName=" + unmforuser);

                        createConfirmDialog1(popupmessage, requestURL);

                    } else {

                        String popupmessage = "You are creating Child under\nMobile=" + umobforuser
                                + "\nUserName=" + unmforuser
                                + "\n\nNew Child Details\nMobile=" + mobileNo
                                + "\nUserName=" + uname.replace(" ", "_");

                        // The placeholders are distinct, so replacing "<mob>" does not touch
                        // "<pmob>" or "<umob>", where '<' is followed by a different letter. The
                        // parent id and mobile come from the SELECT choice, and the new name is
                        // underscored and then encoded.
                        requestURL = "https://api.topup-portal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>"
                                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replace("<pid>", uidforuser)
                                .replace("<pmob>", umobforuser)
                                .replace("<uname>", URLEncoder.encode(uname.replace(" ", "_")))
                                .replace("<umob>", mobileNo);

                        customer_number.setText("");
                        et_uname.setText("");

                        unmforuser = un_name;
                        umobforuser = AppUtils.RECHARGE_REQUEST_MOBILENO;
                        uidforuser = "";

                        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser
                                + "\nUserName=" + unmforuser);

                        createConfirmDialog1(popupmessage, requestURL);

                    }


                }
            }
        }).setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).show();

    }

    /**
     * Second confirmation: it shows the summary with any PIN occurrence masked, and on CONFIRM
     * sends the prepared URL through doRequest.
     */
    private void createConfirmDialog1(String message, final String requestURL1) {

        final Dialog dialog11 = new Dialog(AddUserActivity.this);

        dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog11.setContentView(R.layout.customdialog);

        // Widens the dialog to the full screen width; the height follows its content.
        dialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textView = dialog11.findViewById(R.id.textViewtitle1);
        textView.setText("Confirm Details");

        // Mask the PIN in the text shown to the user
        String dummyPinNo = "";
        // Builds one '*' per PIN character, so a 4-character PIN gives "****".
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++)
            dummyPinNo = dummyPinNo + "*";

        // Only an occurrence preceded by a space is masked, e.g. "... 9000000000 1234" becomes
        // "... 9000000000 ****" for the PIN 1234.
        message = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + dummyPinNo);

        TextView textView1 = dialog11.findViewById(R.id.textViewmsg1);
        textView1.setText(message);

        // Back and outside taps are ignored, so only CONFIRM or CANCEL close the dialog.
        dialog11.setCancelable(false);
        Button button11 = dialog11.findViewById(R.id.BTN_OK1);
        button11.setText("CONFIRM");
        button11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The request runs in the background; only an exception thrown while starting it
                // lands here and shows a toast.
                try {
                    doRequest(requestURL1);
                } catch (Exception exception) {
                    exception.printStackTrace();

                    Toast.makeText(AddUserActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                // The dialog closes whether or not starting the request failed.
                dialog11.dismiss();
            }
        });

        Button button12 = dialog11.findViewById(R.id.BTN_CANCEL1);
        button12.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog11.dismiss();
            }
        });
        dialog11.show();

    }

    /**
     * Sends one GET request off the UI thread and shows the reply text in an info dialog once it
     * arrives.
     */
    private void doRequest(final String requestURL) throws Exception {
        // The progress dialog appears at once and is dismissed only by the handler when message 2
        // arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(AddUserActivity.this);

        Thread thread = new Thread() {
            // The reply is written here by the worker before sendMessage, and the handler reads it
            // on the UI thread afterwards.
            String res = "";

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 2 is the only code the worker sends; any other code would leave the progress
                    // dialog showing.
                    if (msg.what == 2) {

                        progressDialog.dismiss();

                        // Each "</br>" in the reply becomes a dashed separator line, e.g.
                        // "OK</br>Done" shows as "OK", a dashed line, and "Done".
                        res = res.replace("</br>", "\n------------------------\n");

                        getInfoDialog(res);

                    }
                }
            };

            // Waits briefly, then sends the request and hands the answer to the handler
            public void run() {
                // Waits 300 ms in three 100 ms sleeps before sending; an interrupt ends the wait
                // early but the request still goes out.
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
                    // A failed request is shown to the user as the fixed text "Error in sending
                    // request." instead of a reply.
                    res = CustomHttpClient.executeHttpGet(requestURL);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    res = "Error in sending request.";
                }
                // The bundle is attached, but handleMessage checks only msg.what.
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
     * List rows for a child list dialog. SELECT makes a child the parent of the user being
     * created; the child button closes this dialog and opens that child's own children.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private Dialog dialog;
        /**
         * items is what the list currently shows; items22 is the full list that every filter pass
         * searches.
         */
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        /**
         * Level number handed on to doRequestChildTree, lowered by one on each drill-down click.
         */
        private int usertyp;
        private Filter fRecords;

        public ChildAdapter(Activity a, List<ChildListModel> ite,
                            List<ChildListModel> ite22, Dialog dial, int tempusertyp) {
            activity = a;
            items = ite;
            usertyp = tempusertyp;
            items22 = ite22;
            dialog = dial;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts items, which publishResults replaces, so the row count follows the last
            // filter result.
            return items.size();
        }

        /**
         * getView reads rows straight from items, so this returns null and getItemId returns 0
         * instead of a model or id.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Made on first use and kept, so every search reuses one filter.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Inflates a row only when no recycled view is offered; a recycled row gets fresh text
            // and listeners below.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }

            TextView texttitle = vi
                    .findViewById(R.id.spinnerTarget1);
            Button transfer = vi.findViewById(R.id.btntransfer);
            Button child = vi.findViewById(R.id.btnchild);
            final ChildListModel cm = items.get(position);

            transfer.setText("SELECT");

            // Row text is "username (first last)" on the first line, then mobile, then balance on
            // the next two.
            texttitle.setText(cm.getUserName() + " (" + cm.getFirstName() + " " + cm.getLastName() + ")" + "\n" + cm.getMobileNo() + "\n" + cm.getBalance());

            transfer.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    String mobileno = cm.getMobileNo();
                    String uid = cm.getUserId();
                    String unm = cm.getUserName();

                    // Storing this child's id makes the next create take the CreateUser branch
                    // with this child as parent.
                    unmforuser = unm;
                    umobforuser = mobileno;
                    uidforuser = uid;

                    try {

                        // The label shows the new parent right away; an exception while setting it
                        // is dropped, and the dialog still closes.
                        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser
                                + "\nUserName=" + unmforuser);

                    } catch (Exception e) {
                    }

                    dialog.dismiss();
                }
            });

            child.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    // Lowered on each click, so starting from 0 the first drill-down passes -1 and
                    // a drill-down from that list passes -2.
                    usertyp = usertyp - 1;
                    String mobileno = cm.getMobileNo();
                    String uid = cm.getUserId();
                    String unm = cm.getUserName();

                    // The current list closes before the request; the new list opens only when the
                    // reply has children.
                    dialog.dismiss();

                    try {
                        doRequestChildTree(usertyp, uid, mobileno, unm);
                    } catch (Exception e1) {
                    }

                }
            });

            return vi;
        }

        /**
         * Case-insensitive substring search over username, first name, last name and mobile. The
         * text "-" stands for an empty search.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Null or "-" returns the full list, which is how the search button clears a
                // search.
                if (constraint == null
                        || constraint.equals("-")) {
                    // If no search value is specified, return the original items
                    results.count = items22.size();
                    results.values = items22;
                } else {

                    List<ChildListModel> mRecords = new ArrayList<ChildListModel>();

                    for (ChildListModel s : items22) {
                        // Both sides are upper-cased, so "ab" matches a username "LAB01"; one
                        // match in any of the four fields is enough.
                        if (s.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getMobileNo().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            mRecords.add(s);
                        }
                    }

                    results.values = mRecords;
                    results.count = mRecords.size();
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                if (results.count == 0) {
                    // Both branches replace items with the result, including an empty list, so a
                    // search with no match shows no rows.
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches the children for the given URL and shows them in a searchable full-screen dialog, or
     * an info dialog when there are none.
     */
    private void doRequestChild(final String requestURL, final int usertyp,
                                final String mobile, final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(AddUserActivity.this);
        Thread thread = new Thread() {
            String res = "";

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        List<ChildListModel> plist = new ArrayList<ChildListModel>();

                        // An empty reply, which the worker also sets when the request fails, leads
                        // to the "Child not available." dialog.
                        if (res == null || res.equals(""))
                            plist.clear();
                        else {
                            try {

                                // Wraps the reply in brackets so a single JSON object parses as a
                                // one-element array, e.g. {"Status":"True",...} becomes
                                // [{"Status":"True",...}].
                                res = '[' + res + ']';

                                JSONArray jarr = new JSONArray(res);
                                String stat = "";
                                String Data = "";

                                // Each pass overwrites stat and Data, so only the last element
                                // decides the result.
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jsonObject = jarr.getJSONObject(i);
                                    stat = jsonObject.getString("Status").trim();
                                    Data = jsonObject.getString("Data").trim();

                                }

                                if (stat.equalsIgnoreCase("True")) {

                                    plist.clear();
                                    ChildListModel cm = null;
                                    // Data was read as text and is parsed here as the array of
                                    // child objects.
                                    JSONArray jarrOP = new JSONArray(Data);

                                    for (int jj = 0; jj < jarrOP.length(); jj++) {
                                        JSONObject childJson = jarrOP.getJSONObject(jj);
                                        cm = new ChildListModel();

                                        cm.setUserId(childJson.getString("UserId").trim());
                                        cm.setUserName(childJson.getString("UserName").trim());
                                        cm.setFirstName(childJson.getString("FirstName").trim());
                                        cm.setLastName(childJson.getString("LastName").trim());
                                        cm.setMobileNo(childJson.getString("MobileNo").trim());
                                        try {
                                            // A missing or unreadable Balance becomes "0" for that
                                            // child alone; a missing key among the other fields
                                            // fails the whole parse instead.
                                            cm.setBalance(childJson.getString("Balance").trim());
                                        } catch (Exception e) {
                                            cm.setBalance("0");
                                        }

                                        plist.add(cm);
                                    }

                                } else {
                                    plist.clear();
                                }

                            } catch (Exception e) {
                                // Any parse error, including a missing key, empties the list and
                                // ends in the "Child not available." dialog.
                                plist.clear();
                            }

                        }

                        if (plist.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            // Full-screen dimmed dialog titled with the parent's mobile and name,
                            // listing its children with a search box.
                            final Dialog dialog1111 = new Dialog(AddUserActivity.this);
                            Window window = dialog1111.getWindow();
                            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                            dialog1111.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflater1111 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View layout1111 = inflater1111.inflate(R.layout.contactsearchh, null);

                            dialog1111.setContentView(layout1111);
                            dialog1111.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                            dialog1111.show();

                            TextView text1111 = layout1111.findViewById(R.id.texttitle110);
                            final EditText et1111 = layout1111.findViewById(R.id.EditText01);
                            final Button search = layout1111.findViewById(R.id.rechbtnhghtariff);
                            final ListView listview1111 = layout1111.findViewById(R.id.ListView01);

                            et1111.setText("");
                            text1111.setText(mobile + " - " + unm);

                            // The same list is given as shown and full list; filtering later swaps
                            // in new lists for items only, so searching "-" brings the full list
                            // back.
                            final ChildAdapter adapterChild = new ChildAdapter(AddUserActivity.this, plist,
                                    plist, dialog1111, usertyp);
                            listview1111.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            search.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    String searchstr = et1111.getText()
                                            .toString().trim();
                                    // An empty search box sends "-", which RecordFilter treats as
                                    // showing every child.
                                    if (searchstr.length() <= 0)
                                        adapterChild.getFilter().filter("-");
                                    else
                                        adapterChild.getFilter().filter(searchstr);
                                }
                            });

                        }
                    }
                }
            };

            // Unlike doRequest there is no wait before sending; a failure leaves the reply empty.
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(requestURL);
                } catch (Exception e2) {
                    res = "";
                    e2.printStackTrace();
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
     * Same reply handling and dialog as doRequestChild, but the GetchiledTree URL is built on the
     * worker thread from the tapped child's id and mobile.
     */
    private void doRequestChildTree(final int usertyp, final String userId,
                                    final String mobile, final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(AddUserActivity.this);
        Thread thread = new Thread() {
            String res = "";

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        List<ChildListModel> plist = new ArrayList<ChildListModel>();

                        if (res == null || res.equals(""))
                            plist.clear();
                        else {
                            try {

                                res = '[' + res + ']';

                                JSONArray jarr = new JSONArray(res);
                                String stat = "";
                                String Data = "";

                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jsonObject = jarr.getJSONObject(i);
                                    stat = jsonObject.getString("Status").trim();
                                    Data = jsonObject.getString("Data").trim();

                                }

                                if (stat.equalsIgnoreCase("True")) {

                                    plist.clear();
                                    ChildListModel cm = null;
                                    JSONArray jarrOP = new JSONArray(Data);

                                    for (int jj = 0; jj < jarrOP.length(); jj++) {
                                        JSONObject childJson = jarrOP.getJSONObject(jj);
                                        cm = new ChildListModel();

                                        cm.setUserId(childJson.getString("UserId").trim());
                                        cm.setUserName(childJson.getString("UserName").trim());
                                        cm.setFirstName(childJson.getString("FirstName").trim());
                                        cm.setLastName(childJson.getString("LastName").trim());
                                        cm.setMobileNo(childJson.getString("MobileNo").trim());
                                        try {
                                            cm.setBalance(childJson.getString("Balance").trim());
                                        } catch (Exception e) {
                                            cm.setBalance("0");
                                        }

                                        plist.add(cm);
                                    }

                                } else {
                                    plist.clear();
                                }

                            } catch (Exception e) {
                                plist.clear();
                            }

                        }

                        if (plist.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            Dialog dialog1111 = new Dialog(AddUserActivity.this);
                            Window w = dialog1111.getWindow();
                            w.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                            dialog1111.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflater1111 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View layout1111 = inflater1111.inflate(R.layout.contactsearchh, null);

                            dialog1111.setContentView(layout1111);
                            dialog1111.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                            dialog1111.show();

                            TextView text1111 = layout1111.findViewById(R.id.texttitle110);
                            final EditText et1111 = layout1111.findViewById(R.id.EditText01);
                            final Button search = layout1111.findViewById(R.id.rechbtnhghtariff);
                            ListView listview1111 = layout1111.findViewById(R.id.ListView01);

                            et1111.setText("");
                            text1111.setText(mobile + " - " + unm);

                            final ChildAdapter adapterChild = new ChildAdapter(AddUserActivity.this, plist,
                                    plist, dialog1111, usertyp);
                            listview1111.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            search.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    String searchstr = et1111.getText()
                                            .toString().trim();
                                    if (searchstr.length() <= 0)
                                        adapterChild.getFilter().filter("-");
                                    else
                                        adapterChild.getFilter().filter(searchstr);
                                }
                            });

                        }
                    }
                }
            };

            public void run() {

                try {
                    // The logged-in mobile and PIN authenticate the call; UserId and UserMobileNo
                    // pick whose children are listed.
                    String requestURL = "https://api.topup-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>"
                            .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<uid>", userId)
                            .replace("<umob>", mobile);

                    res = CustomHttpClient.executeHttpGet(requestURL);
                } catch (Exception e2) {
                    res = "";
                    e2.printStackTrace();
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
     * Shows a text in a one-button alert titled "Recharge Information"; used for request replies
     * and for the empty child list.
     */
    private void getInfoDialog(String info) {

        KAlertDialog dialog = new KAlertDialog(AddUserActivity.this);
        dialog.setTitleText("Recharge Information");
        dialog.setContentText(info);
        dialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).show();

    }

    /**
     * Opens a searchable list of the phone's contacts; tapping a row writes that number, reduced
     * to at most 10 digits, into edt.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(AddUserActivity.this);
        Window window = viewDialog1123.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflaterx = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layoutx = inflaterx.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(layoutx);
        viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView lv1x = layoutx.findViewById(R.id.ListView01);

        // Both lists are cleared so contacts from an earlier opening do not pile up.
        listc.clear();
        nameListc.clear();

        final EditText eserch = layoutx.findViewById(R.id.EditText01);
        ContentResolver cr = getContentResolver();
        // Queries phone-number rows, so a contact with two numbers shows up as two entries.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                null);
        while (cur.moveToNext()) {
            String name = cur.getString(cur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cur.getString(cur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean ccc = new ContactBean();
            ccc.setName(name);
            ccc.setPhoneNo(phoneNumber);
            listc.add(ccc);
            // The newline separates name from number; the click handler relies on it to extract
            // the number.
            nameListc.add(name + '\n' + phoneNumber);
        }

        cur.close();

        adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
        lv1x.setAdapter(adapterc);
        // Lets the list filter by typed text; the search box below drives the adapter's filter
        // directly.
        lv1x.setTextFilterEnabled(true);

        lv1x.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Row text is "name\nnumber"; the substring from the newline onward keeps the
                // number, and trim then drops the newline.
                cnumberc = ((TextView) v).getText().toString();
                int marker = cnumberc.indexOf("\n");
                cnumberc = cnumberc.substring(marker);
                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                // Removes every non-digit, e.g. "+12 34567-89012" becomes "123456789012", which
                // the next step cuts to its last 10 digits "3456789012".
                fetchednumberc = SplRemoverInt(fetchednumberc);

                viewDialog1123.dismiss();

                // Keep only the last 10 digits
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Emptied after use so the next tap starts from a clean value.
                fetchednumberc = "";

            }

        });

        eserch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the shown rows through the ArrayAdapter filter, which
                // matches rows whose text or one of its words starts with the typed text.
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sorting happens after the adapter was given nameListc; the contact list is sorted by
        // name and the shown list by its "name\nnumber" text.
        if (!(listc == null || listc.size() == 0)) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean p1, ContactBean p2) {
                    // String.valueOf turns a null name into the text "null", so the comparison
                    // does not fail on contacts without a name.
                    return String.valueOf(p1.getName()).compareTo(String.valueOf(p2.getName()));
                }
            });
            Collections.sort(nameListc);
        }

        // Returns cnumberc as it is when the dialog opens; a number picked later reaches the
        // caller only through edt.
        return cnumberc;
    }

    /**
     * Keeps only the digits of a string, e.g. "(90) 00-000" gives "9000000".
     */
    public String SplRemoverInt(String fetchednumberc) {

        return fetchednumberc.replaceAll("[^\\d]", "");
    }

}
