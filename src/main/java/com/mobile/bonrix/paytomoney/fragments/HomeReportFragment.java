/*
 * Report and action screen that shows a grid of tiles chosen by the stored user type, where each
 * tile opens a screen picked from its label. onCreateView reads the type from default shared
 * preferences and picks one of four image/label array pairs. It hands that pair to MyAdapter,
 * whose getView draws each tile and attaches a click listener that sends the label to the matching
 * activity. setToolbarForFragment casts the host to BaseNavigationActivity to set the title and
 * hide both tab bars.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.AddUserActivity;
import com.mobile.bonrix.paytomoney.activity.BalanceActivity;
import com.mobile.bonrix.paytomoney.activity.BalanceRequestActivity;
import com.mobile.bonrix.paytomoney.activity.BaseNavigationActivity;
import com.mobile.bonrix.paytomoney.activity.DisputeActivity;
import com.mobile.bonrix.paytomoney.activity.FundDMRTransferActivity;
import com.mobile.bonrix.paytomoney.activity.FundTransferActivity;
import com.mobile.bonrix.paytomoney.activity.MyCommissionActivity;
import com.mobile.bonrix.paytomoney.activity.OutstandingActivity;
import com.mobile.bonrix.paytomoney.activity.PaymentActivity;
import com.mobile.bonrix.paytomoney.activity.SearchActivity;
import com.mobile.bonrix.paytomoney.activity.SearchReportActivity;
import com.mobile.bonrix.paytomoney.activity.TransactionActivity;
import com.mobile.bonrix.paytomoney.activity.UserReportActivity;
import com.mobile.bonrix.paytomoney.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.Log;

/**
 * The report screen grid. It shows the tile set of the stored user type; Admin and unknown types get
 * the admin set.
 */
public class HomeReportFragment extends BaseFragment {

  private String TAG = "HomeReportFragment";
  private DthBookPlanListAdapter adapterPlanList;

  @BindView(R.id.grid_home)
  GridView gridHome;

  private String userName;
  String usertype;
  /**
   * Admin set, 9 images matching the 9 labels in adminName by index.
   */
  int[] adminImages = {R.drawable.serch, R.drawable.transaction, R.drawable.account,
          R.drawable.balance, R.drawable.adduser, R.drawable.commission,
          R.drawable.payment,R.drawable.outstanding,R.drawable.complaint};
  String[] adminName = {"Search Recharge", "Transaction Report", "Account Report",
          "Balance Report", "Create User","Commission Report","Payment Request","Outstanding Report","Complain"};

  /**
   * Retailer set, used for the "Dealer" type: 6 images to match the 6 labels in retailerName.
   */
  int[] retailerImages = {R.drawable.reports, R.drawable.transfer,R.drawable.serch,R.drawable.complaint,
          R.drawable.adduser,R.drawable.commision};
  String[] retailerName = { "Recharge Report","Transaction Report","Search Status","Dispute","Balance Request","My Commission"};

  /**
   * The master distributor and distributor sets (8 entries each) share the same images and differ
   * only in the last label. Both of those labels open AddUserActivity.
   */
  int[] masterdistImages = {R.drawable.reports, R.drawable.transfer,R.drawable.serch,R.drawable.money,R.drawable.money,
          R.drawable.adduser,R.drawable.commision,R.drawable.user};
  String[] masterdistname = { "Recharge Report","Transaction Report","Search Status","Fund Transfer","DMR Fund Transfer ","Balance Request","My Commission","Add Distributor"};

  int[] distImages = {R.drawable.reports, R.drawable.transfer,R.drawable.serch,R.drawable.money,R.drawable.money,
          R.drawable.adduser,R.drawable.commision,R.drawable.user};
  String[] distname = { "Recharge Report","Transaction Report","Search Status","Fund Transfer","DMR Fund Transfer ","Balance Request","My Commission","Add Retailer"};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_homereport
            , container, false);
    ButterKnife.bind(this, view);
    AppUtils.position=2;
    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
      usertype = prefs2.getString("", "").trim();
      userName = prefs2.getString("un_name", "").trim();

      Log.e(TAG,"usertype   "+usertype );
        MyAdapter adapter;
        // usertype was trimmed when read, and each check ignores case, so "dealer" and "DEALER"
        // both select the retailer set.
        if (usertype.equalsIgnoreCase("Dealer")) {
          adapter = new MyAdapter(getActivity(), retailerImages, retailerName);
        } else if (usertype.equalsIgnoreCase("Distributor")) {
          adapter = new MyAdapter(getActivity(), distImages, distname);
        } else if (usertype.equalsIgnoreCase("MasterDistributor")) {
          adapter = new MyAdapter(getActivity(), masterdistImages, masterdistname);
        } else {
          adapter = new MyAdapter(getActivity(), adminImages, adminName);
        }
        gridHome.setAdapter(adapter);

    return view;
  }

  @Override
  public void setToolbarForFragment() {

    ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));

    ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
    ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
  }

  String mobNo = "";

  /**
   * Holds the image and label arrays passed in; only the three-argument constructor sets them, and
   * getCount and getView need both.
   */
  public class MyAdapter extends BaseAdapter {

    private Context context;
    int[] Images;
    String[] Name;
    public MyAdapter(Context context) {
      this.context = context;
    }
    public MyAdapter(FragmentActivity c, int[] images, String[] names) {
      context=c;
      Images=images;
      Name=names;
    }

    @Override
    public int getCount() {
      // The tile count comes from the image array, so the label array must be at least as long or
      // getView throws ArrayIndexOutOfBoundsException.
      return Images.length;
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View grid;

      // A recycled view is reused; its text, image and listener are all set again below, so it
      // never keeps another tile's data or action.
      if(convertView==null){

        grid = inflater.inflate(R.layout.design_grid, null);
      }else{

        grid = convertView;
      }

      TextView textView = grid.findViewById(R.id.text_grid);
      ImageView imageView = grid.findViewById(R.id.image_grid);
      LinearLayout line = grid.findViewById(R.id.line);

      textView.setText(Name[position]);
      imageView.setImageResource(Images[position]);

      // The listener is set on the tile's inner layout, not through the grid's item-click
      // listener. A new one is attached on each getView, so a recycled tile acts for its current
      // position.
      line.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The action is chosen by label text, trimmed and compared ignoring case. The trim lets
          // "DMR Fund Transfer " match. Renaming a label drops its action; "Account Report" has no
          // branch and does nothing when tapped.
          String name =Name[position].trim();
          // One target can serve labels from different sets. For example, the admin "Search
          // Recharge" and the retailer's "Recharge Report" both open SearchReportActivity.
          if(name.equalsIgnoreCase("Search Recharge") || name.equalsIgnoreCase("Recharge Report")){
            Intent i = new Intent(getActivity(),SearchReportActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Transaction Report")){
            Intent i = new Intent(getActivity(),TransactionActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Search Status")){
            Intent i = new Intent(getActivity(),SearchActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Balance Report")){
            Intent i = new Intent(getActivity(),BalanceActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Fund Transfer")){
            Intent i = new Intent(getActivity(), FundTransferActivity.class);
            startActivity(i);
          }
          else if(name.equalsIgnoreCase("DMR Fund Transfer")){
            Intent i = new Intent(getActivity(), FundDMRTransferActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Balance Request")){
            Intent i = new Intent(getActivity(),BalanceRequestActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Commission Report") || name.equalsIgnoreCase("My Commission")){
            Intent i = new Intent(getActivity(),MyCommissionActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Create User")){
            Intent i = new Intent(getActivity(),UserReportActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Payment Request")){
            Intent i = new Intent(getActivity(),PaymentActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Outstanding Report")){
            Intent i = new Intent(getActivity(),OutstandingActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Dispute") || name.equalsIgnoreCase("Complain")){
            Intent i = new Intent(getActivity(),DisputeActivity.class);
            startActivity(i);
          }else if(name.equalsIgnoreCase("Add Retailer") || name.equalsIgnoreCase("Add Distributor")){
            Intent i = new Intent(getActivity(),AddUserActivity.class);
            startActivity(i);
          }
        }
      });
      return grid;
    }

  }
}
