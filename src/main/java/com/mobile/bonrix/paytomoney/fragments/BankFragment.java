/*
 * Shows bank account details fetched from AppUtils.bankdetailsurl. onCreateView binds the views
 * and, when online, starts GetBankDetails. That task shows a progress dialog and reads the whole
 * response body off the main thread. It then takes the first element of a JSON array and writes
 * its Name, Image, IFSC, Branch and Account strings into fields, which fill the text views and the
 * image. The dialog and the parsed strings are fields shared by the task's callbacks.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.BaseNavigationActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankFragment extends BaseFragment {

    /**
     * Written by onPostExecute from the JSON keys of the same names and then read back to fill the
     * views, so they keep the last successfully parsed values.
     */
    String Name, Image, IFSC, Branch, Account, status;
    TextView tv_accname, tv_bankName, tv_branchname1, tv_ifsc1, tv_accNo, tv_commonDetails;
    String TAG = "BankFragment";
    String Bank_details_url;
    /**
     * Shared between onPreExecute, which creates it, and both exit paths of onPostExecute, which
     * dismiss it.
     */
    Dialog progressDialog;
    private ImageView imageView1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        // Overwrites the shared static position with 6 whenever this view is built.
        AppUtils.position = 6;
        // Must run before the task starts, since onPostExecute writes into the views bound here.
        initComponent(view);
        Bank_details_url = AppUtils.bankdetailsurl;

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetBankDetails().execute();
        }
        return view;
    }

    private void initComponent(View view) {
        tv_accname = view.findViewById(R.id.tv_accname);
        tv_accNo = view.findViewById(R.id.tv_accnum1);
        tv_branchname1 = view.findViewById(R.id.tv_branchname1);
        tv_commonDetails = view.findViewById(R.id.tv_accnum1);

        tv_ifsc1 = view.findViewById(R.id.tv_ifsc1);
        imageView1 = view.findViewById(R.id.imageView1);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.bank));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    class GetBankDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request begins; the handle goes into the
            // fragment field so onPostExecute can close it.
            progressDialog = AppUtils.showDialogProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(AppUtils.bankdetailsurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // For an error status the connection throws IOException here, and the catch
                // returns null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // A newline is re-added after each line because readLine strips it; the trailing
                // whitespace does no harm because the caller trims the text.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                // An empty body yields null rather than "", so onPostExecute's null check covers
                // it too.
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                // Disconnecting in finally releases the connection on the success, null and
                // exception paths alike.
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
            try {
                // Only element 0 is read; with "[]" getJSONObject(0) throws, the catch logs it and
                // the fields keep their previous values.
                JSONArray jsonArray = new JSONArray(s.trim());
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                Name = jsonObject1.getString("Name");
                Image = jsonObject1.getString("Image");
                IFSC = jsonObject1.getString("IFSC");
                Branch = jsonObject1.getString("Branch");
                Account = jsonObject1.getString("Account");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "JSONException   " + e);

            }

            // These run after the try whether or not parsing succeeded, so a failed parse shows
            // the earlier values or empty text.
            tv_branchname1.setText(Branch);
            tv_accname.setText(Name);
            tv_ifsc1.setText(IFSC);
            tv_accNo.setText(Account);

            // The user may have left the screen before the answer came.
            if (isAdded()) {
                // Image holds whatever string the reply gave under that key, and Glide loads it
                // into imageView1 through the host activity.
                Glide.with(getActivity()).load(Image).into(imageView1);
            }

        }
    }
}
