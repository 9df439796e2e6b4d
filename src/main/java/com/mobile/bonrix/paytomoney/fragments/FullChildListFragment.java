/*
 * Loads the current user's child accounts from a web service and lists them in a ListView, with a
 * back icon that closes the host activity. onCreateView inflates the layout and calls
 * initComponent, which finds the views, fills in the request URL and starts GetFullChildList only
 * when a network is available. The task shows a progress dialog, then fetches and parses the JSON
 * off the main thread into the shared childlist field. Back on the main thread, it dismisses the
 * dialog and either shows a toast or attaches a new adapter. The URL field must be set before the
 * task starts, because the task reads it.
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
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.adapter.FullChildListAdapter;
import com.mobile.bonrix.paytomoney.model.ChildFullListModel;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.AppUtilsCommon;
import com.mobile.bonrix.paytomoney.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullChildListFragment extends Fragment implements View.OnClickListener {


    View view;
    ImageView ivicon;
    Toolbar toolbar;
    Dialog progressDialog;
    ChildFullListModel childFullListModel;
    FullChildListAdapter fullChildListAdapter;
    private String TAG = "SearchFragment";
    private ListView recyclerView;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the second only after
     * the first returns, so the full list is seen on the main thread.
     */
    private ArrayList<ChildFullListModel> childlist;
    String childlist_url;
    String status;
    /**
     * Scratch fields reused for each array item and overwritten every loop pass; after parsing
     * they hold the last item's values only.
     */
    String UserId,UserName,FirstName,LastName,Email,MobileNo,CompanyName,Address,AddharNo,PanNo,GSTNo,StateName,CityName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fullchildlistnew, container, false);
        initComponent();
        return view;
    }

    /**
     * Must run after onCreateView has inflated view, because every lookup here goes through that
     * field.
     */
    private void initComponent() {
        ivicon =view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.rv_Debit);

        ivicon.setOnClickListener(this);

        // String.replace swaps every occurrence, so a template with "<mob>" and "<pin>" gets both
        // filled from the values held in AppUtils before the request is made.
        childlist_url = AppUtils.GETCHILD_URL_PARAMETERS.
                replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        // With no network, only a snackbar is shown and no task starts, so no dialog appears and
        // the list keeps no adapter.
        if(!AppUtils.isNetworkAvailable(getActivity())){
            AppUtilsCommon.showSnackbar(getActivity(),"","Internet Connection Not Available");
        }else {
            new GetFullChildList().execute();
        }
    }




    @Override
    public void onClick(View view) {
        // Compares against the stored icon reference, not an id, and finishes the whole host
        // activity rather than only removing this fragment.
        if(view == ivicon){
            getActivity().finish();
        }
    }


    /**
     * Shows the dialog on the main thread, does the network call and parsing in the background,
     * then updates the UI on the main thread.
     */
    private class GetFullChildList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHelper serviceHelper = new ServiceHelper();
                // A fresh list for each run, so a repeated run never appends to old results.
                childlist = new ArrayList<>();


                try {
                    String jsonData = serviceHelper.getInfoData(childlist_url);
                    Log.d("JSON DATA", jsonData);
                    JSONObject jsonObj = new JSONObject(jsonData);

                    // getString throws JSONException when "Status" or "Message" is missing, which
                    // skips the rest of the parsing and leaves the list empty.
                    status = jsonObj.getString("Status");

                    String message = jsonObj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");

                    // If item i fails to parse, items 0 to i-1 stay in the list and the rest are
                    // dropped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                         // optString returns an empty string for a missing key, so an item with
                         // absent fields is still added rather than aborting the loop.
                         UserId = obj.optString("UserId");
                         UserName = obj.optString("UserName");
                         FirstName = obj.optString("FirstName");
                         LastName = obj.optString("LastName");
                         Email = obj.optString("Email");
                         MobileNo = obj.optString("MobileNo");
                         CompanyName = obj.optString("CompanyName");
                         Address = obj.optString("Address");
                         AddharNo = obj.optString("AddharNo");
                         PanNo = obj.optString("PanNo");
                         GSTNo = obj.optString("GSTNo");
                         StateName = obj.optString("StateName");
                         CityName = obj.optString("CityName");

                        // A new model for each item keeps the list entries distinct objects;
                        // reusing one would make every row show the last item.
                        childFullListModel = new ChildFullListModel();

                        childFullListModel.setUserId(UserId);
                        childFullListModel.setUserName(UserName);
                        childFullListModel.setFirstName(FirstName);
                        childFullListModel.setLastName(LastName);
                        childFullListModel.setEmail(Email);
                        childFullListModel.setMobileNo(MobileNo);
                        childFullListModel.setCompanyName(CompanyName);
                        childFullListModel.setAddress(Address);
                        childFullListModel.setAddharNo(AddharNo);
                        childFullListModel.setPanNo(PanNo);
                        childFullListModel.setGSTNo(GSTNo);
                        childFullListModel.setStateName(StateName);
                        childFullListModel.setCityName(CityName);

                        childlist.add(childFullListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // An empty list covers both a failed request and a response with an empty "Data"
            // array, and either case shows the same toast.
            if (childlist.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                // The adapter is rebuilt over the whole list on each run rather than updated in
                // place.
                fullChildListAdapter = new FullChildListAdapter(getActivity(), childlist);
                recyclerView.setAdapter(fullChildListAdapter);
                fullChildListAdapter.notifyDataSetChanged();
            }
        }
    }
}
