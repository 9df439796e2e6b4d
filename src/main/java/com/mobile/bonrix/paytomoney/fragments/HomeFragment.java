/*
 * Home screen with a grid of service tiles, shown only to users whose stored type is "Dealer";
 * other users see an info panel in its place. The adapter draws each tile from the parallel Images
 * and Name arrays by position, and the click listener maps each position to an action.
 * setToolbarForFragment sets the title and hides both tab bars on the host activity, which it
 * casts to BaseNavigationActivity.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.BaseNavigationActivity;
import com.mobile.bonrix.paytomoney.activity.OperatorActivity;
import com.mobile.bonrix.paytomoney.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.paytomoney.moneytransfer.FragmentDMTValidateNew;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

public class HomeFragment extends BaseFragment {

  private String TAG = "HomeFragment";
  private DthBookPlanListAdapter adapterPlanList;

  @BindView(R.id.grid_home)
  GridView gridHome;
  @BindView(R.id.rltv_info)
  RelativeLayout rltv_info;

  private String userName;
  String usertype;
  /**
   * Parallel to Name; getCount uses this array's length (10), so Name must hold at least as many
   * entries in the same order.
   */
  int[] Images = {R.drawable.recharge, R.drawable.ic_postpaid, R.drawable.dish_black,
          R.drawable.money, R.drawable.phoneset, R.drawable.router,
           R.drawable.light,R.drawable.gas,R.drawable.insurance,R.drawable.pancard };
  /**
   * The click listener keys on index, not on these labels; reordering an entry here must be
   * matched in onItemClick.
   */
  String[] Name = {"Prepaid", "Postpaid", "DTH","Money Transfer","Landline","Broadband","Electricity","Gas","Insurance","Pancard"};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home
            , container, false);
    ButterKnife.bind(this, view);
    AppUtils.position=2;
    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
      usertype = prefs2.getString("", "").trim();
      userName = prefs2.getString("un_name", "").trim();

      // Trimmed and compared ignoring case, so " dealer " also counts as a dealer; any other
      // value, including an empty one, shows the info panel.
      if(usertype.equalsIgnoreCase("Dealer")){
        rltv_info.setVisibility(View.GONE);
        gridHome.setVisibility(View.VISIBLE);
      }else {
        rltv_info.setVisibility(View.VISIBLE);
        gridHome.setVisibility(View.GONE);
      }

    // The adapter is attached even when the grid is hidden.
    MyAdapter adapter = new MyAdapter(getActivity());
    gridHome.setAdapter(adapter);
    gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Each position gets its own check, and only one of them can match. For example, position
        // 0 ("Prepaid"), 1 ("Postpaid") and 2 ("DTH") open OperatorActivity with a "title" extra;
        // position 2 sends "Dth", not its label. Position 3 starts FragmentDMTValidateNew, and
        // positions 4 to 9 show only a toast.
        if(position == 0){
          Intent i = new Intent(getActivity(), OperatorActivity.class);
          i.putExtra("title","Prepaid");
          startActivity(i);
        }
        if(position == 1){
          Intent i = new Intent(getActivity(), OperatorActivity.class);
          i.putExtra("title","Postpaid");
          startActivity(i);
        }
        if(position == 2){
          Intent i = new Intent(getActivity(), OperatorActivity.class);
          i.putExtra("title","Dth");
          startActivity(i);
        }
        if(position == 3){
          Intent i = new Intent(getActivity(), FragmentDMTValidateNew.class);
          startActivity(i);
        }
        if(position == 4){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
        if(position == 5){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
        if(position == 6){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
        if(position == 7){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
        if(position == 8){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
        if(position == 9){
          Toast.makeText(getActivity(),"Comming Soon..!!!",Toast.LENGTH_SHORT).show();
        }
      }
    });
    return view;
  }

  /**
   * Called on the host activity through a cast, so the fragment must be placed in a
   * BaseNavigationActivity or this throws ClassCastException.
   */
  @Override
  public void setToolbarForFragment() {

    ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));

    ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
    ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
  }

  String mobNo = "";

  /**
   * Reads the outer fragment's Images and Name arrays directly; getItem and getItemId both return
   * the position itself rather than tile data.
   */
  public class MyAdapter extends BaseAdapter{

    private Context context;


    public MyAdapter(Context context) {
      this.context = context;


    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View grid;

      // Reuses a recycled view when one is given, and the text and image are set again below, so a
      // reused tile never keeps its old content.
      if(convertView==null){

        grid = inflater.inflate(R.layout.design_grid, null);
      }else{

        grid = convertView;
      }

      TextView textView = grid.findViewById(R.id.text_grid);
      ImageView imageView = grid.findViewById(R.id.image_grid);

      textView.setText(Name[position]);
      imageView.setImageResource(Images[position]);

      return grid;
    }

  }
}
