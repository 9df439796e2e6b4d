/*
 * Lets the user change the account PIN. onClick checks the old PIN against
 * AppUtils.RECHARGE_REQUEST_PIN and that a new one was typed, builds the request URL into a field
 * and asks for confirmation. OK starts ChangePin, which shows a progress dialog, fetches that URL
 * off the main thread and reads STATUS and MESSAGE from the JSON reply. On SUCCESS the user is
 * sent to MainActivity and the current activity finishes; otherwise the message only appears as a
 * toast. The URL field and the dialog are shared between the click handler and the task.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.BaseNavigationActivity;
import com.mobile.bonrix.paytomoney.activity.MainActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangepinFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText et_oldpin, et_newpin;
    private Button btn_changepin;
    /**
     * Built in onClick before the confirmation dialog appears and read by
     * ChangePin.doInBackground, so it must be set before the task executes.
     */
    private String changepin_url;
    private String TAG = "ChangepinFragment";

    Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_changepin, container, false);
        AppUtils.position = 11;
        initComponent(view);
        addComponent();
        return view;

    }

    private void initComponent(View view) {
        et_oldpin = view.findViewById(R.id.et_oldpin);
        et_newpin = view.findViewById(R.id.et_newpin);
        btn_changepin = view.findViewById(R.id.btn_submit);
    }

    private void addComponent() {
        // The fragment itself is the listener, and onClick tells the source apart by comparing
        // against btn_changepin.
        btn_changepin.setOnClickListener(this);

    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.changepin));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

        if (view == btn_changepin) {
            String oldpin = et_oldpin.getText().toString();
            String newpin = et_newpin.getText().toString();

            // Case-insensitive comparison against the PIN held in AppUtils; on a mismatch only an
            // error is set on the field and nothing is sent.
            if (!oldpin.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)) {
                et_oldpin.setError("Please Enter Correct Pin");
            } else if (newpin.length()<=0) {
                et_newpin.setError("Please Enter Pin");
            } else {
                // Fills the three placeholders of the template with the stored mobile number, the
                // current PIN and the new PIN; only the new PIN is percent-encoded by Uri.encode,
                // so "ab 1" becomes "ab%201".
                changepin_url = AppUtils.changepasswordurl.replace("<Username>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<Password>", AppUtils.RECHARGE_REQUEST_PIN).replace("<NewPassword>", Uri.encode(newpin));

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage("Are Sure Want to Change Password ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Network is checked at confirmation time, so going offline while the
                        // dialog is open is still caught.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // The input fields are cleared right after the task starts, before any
                            // reply arrives, so they are empty even if the change later fails.
                            new ChangePin().execute();
                            et_oldpin.setText("");
                            et_newpin.setText("");
                        }
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }

        }
    }

    class ChangePin extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so onPostExecute can dismiss it on both of its exits.
            progressDialog = AppUtils.showDialogProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(changepin_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // An error status makes getInputStream throw, so the catch returns null and the
                // dialog is simply closed with no message.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets its newline back; the reply is trimmed before JSONObject parses
                // it.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // No response (network error or empty body)
            if (s == null) {
                progressDialog.dismiss();
                return;
            }
            Log.e("pin change  res : ", s);
            progressDialog.dismiss();
            // The user left the screen before the answer came.
            if (!isAdded()) {
                return;
            }

            JSONObject jsonObject;
            // Defaults to "" so a reply that cannot be parsed falls into the else branch below.
            String status = "";
            String MESSAGE = "";
            try {
                // Expects one JSON object with STATUS and MESSAGE; if STATUS is read but MESSAGE
                // is missing, status keeps its value while MESSAGE becomes the fallback text.
                jsonObject = new JSONObject(s.trim());
                status = jsonObject.getString("STATUS");
                MESSAGE = jsonObject.getString("MESSAGE");
            } catch (JSONException e) {
                e.printStackTrace();
                MESSAGE = "Error to get response.";
            }
            // Case-insensitive, so "success" or "Success" also count; anything else, including "",
            // only shows the toast.
            if (status.equalsIgnoreCase("SUCCESS")) {
                Toast.makeText(getActivity(), MESSAGE, Toast.LENGTH_SHORT).show();
                // After a successful change the user is sent to MainActivity and this activity is
                // finished, so Back does not return to it.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
