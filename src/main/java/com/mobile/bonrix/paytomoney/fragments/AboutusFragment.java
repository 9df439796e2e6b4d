/*
 * Shows contact details and a logo fetched from AppUtils.aboutdetailsurl. onCreateView inflates
 * the layout, binds the views and, when the network check passes, starts GetAboutDetails. That
 * task shows a progress dialog and downloads the body off the main thread. It then parses the
 * first JSON array element into the string fields and copies them into the text views and the
 * image. The dialog handle and the parsed strings are fields shared between the task's callbacks;
 * when offline only a toast appears and the views keep their layout defaults.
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

public class AboutusFragment extends BaseFragment {

    /**
     * Kept as a field because initComponent looks its views up through it, so it must be assigned
     * before initComponent runs.
     */
    View view;
    private TextView tv_address, tv_mobile, tv_email, tv_website;
    private ImageView imageView11;
    /**
     * Filled by onPostExecute from the JSON keys of the same names, then read back to fill the
     * views; after a parse failure they keep their earlier values, which are null on the first
     * load.
     */
    String Logo,Address,Mobile,Email,Website;
    private String TAG = "AboutusFragment";

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task's two callbacks share it
     * through this field.
     */
    private Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        initComponent();

        // Overwrites the shared static position with 14 every time this view is built.
        AppUtils.position = 14;

        // Checked before starting the task; when offline no request is made at all.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetAboutDetails().execute();
        }
        return view;

    }

    private void initComponent() {

        tv_address = view.findViewById(R.id.textView8address11);
        tv_mobile = view.findViewById(R.id.textView8);
        tv_email = view.findViewById(R.id.textView8email1);
        tv_website = view.findViewById(R.id.textsdsView8website1);
        imageView11 = view.findViewById(R.id.imageView11);

    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.about));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    class GetAboutDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up before the
            // request starts.
            progressDialog = AppUtils.showDialogProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Declared outside the try so the finally block can release them whichever way the
            // method exits.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(AppUtils.aboutdetailsurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws an IOException here for error statuses such as 404, and
                // the catch below turns that into null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so one is put back after each line; a one-line
                    // body "[{...}]" becomes "[{...}]\n", which onPostExecute trims before
                    // parsing.
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // Any connect or read failure maps to null, the same result as an empty body, so
                // onPostExecute cannot tell them apart.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        // A failure while closing is ignored because the body has already been
                        // read or the method is already returning null.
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
                // Expects a JSON array and uses only its first element; an empty array or a
                // missing key throws JSONException, and keys read before the failure keep their
                // new values.
                JSONArray jsonArray = new JSONArray(s.trim());
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                Logo = jsonObject1.getString("Logo");
                Address = jsonObject1.getString("Address");
                Mobile = jsonObject1.getString("Mobile");
                Email = jsonObject1.getString("Email");
                Website = jsonObject1.getString("Website");


            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "JSONException   " + e);

            }
            // Runs even after a parse failure; TextView shows a null value as empty text.
            tv_address.setText(Address);
            tv_mobile.setText(Mobile);
            tv_email.setText(Email);
            tv_website.setText(Website);
            // The user may have left the screen before the answer came.
            if (isAdded()) {
                Glide.with(getActivity())
                        .load(Logo)
                        .into(imageView11);
            }

        }
    }
}
