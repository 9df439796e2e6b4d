/*
 * Shows a grid of operators for the recharge type passed in the "title" extra (Prepaid, Postpaid
 * or Dth) and opens the matching recharge screen when a tile is tapped. Each type is described by
 * parallel arrays that share positions: display name, operator code, secondary codes and logo.
 * initComponent chooses the arrays for the type and hands them to MyAdapter. MyAdapter's getView
 * binds entry i of the names and logos, and its click handler forwards entry i of the codes as
 * intent extras. A title matching none of the three types leaves the grid with no adapter.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.mobile.bonrix.paytomoney.R;

public class OperatorActivity extends BaseActivity {

    private GridView gridView;
    String TAG = "OperatorActivity";
    Toolbar toolbar;
    String recharge_type;

    /**
     * The ten prepaid tiles. Every prepaid array below must keep the same order and length,
     * because they are read by the same position.
     */
    static final String[] prepaidProviders = new String[]{
            "Vodafone",
            "Airtel",
            "BSNL Topup",
            "BSNL Recharge",
            "Idea",
            "Jio",
            "MTNL Topup",
            "MTNL Recharge/Special",
            "Tata Docomo Topup",
            "Tata Docomo Special"};
    /**
     * Positions 2 and 3, 6 and 7, and 8 and 9 share a code, so those tile pairs send the same
     * operator code and differ only in name.
     */
    private final String[] prepaidProvidersCOde =
            new String[]{"Vodafone",
                    "Airtel",
                    "Bsnl",
                    "Bsnl",
                    "Idea",
                    "Jio",
                    "MTNL",
                    "MTNL",
                    "Tata Docomo",
                    "Tata Docomo"
            };
    private final String[] prepaidProvidersCOdeRoofer =
            new String[]{"Vodafone",
                    "Airtel",
                    "BSNL",
                    "BSNL",
                    "Idea",
                    "",
                    "",
                    "",
                    "Tata Docomo",
                    "Tata Docomo"
            };
    private final String[] prepaidProvidersCOde1 =
            new String[]{"Vodafone",
                    "Airtel",
                    "Bsnl",
                    "Bsnl",
                    "Idea",
                    "Jio",
                    "MTNL",
                    "MTNL",
                    "Tata Docomo",
                    "Tata Docomo"
            };


    /**
     * Logos aligned with prepaidProviders. Paired tiles reuse the same drawable.
     */
    static final Integer[] prepaidProvidersImage = new Integer[]{
            R.drawable.vodafoneprepaid,
            R.drawable.airtel,
            R.drawable.bsnltopup,
            R.drawable.bsnltopup,
            R.drawable.ideatopup,
            R.drawable.jio4g,
            R.drawable.mtnlmumbaitopup,
            R.drawable.mtnlmumbaitopup,
            R.drawable.tatadocomotopup,
            R.drawable.tatadocomotopup};


    /**
     * Nine postpaid tiles, without the final Tata Docomo entry of the prepaid list. The postpaid
     * code and image arrays must also have nine entries.
     */
    static final String[] postpaidProviders = new String[]{
            "Vodafone",
            "Airtel",
            "BSNL Topup",
            "BSNL Recharge",
            "Idea",
            "Jio",
            "MTNL Topup",
            "MTNL Recharge/Special",
            "Tata Docomo Topup"};

    /**
     * Sent as "operatorcode". For example, "BSNL Recharge" at position 3 sends "PBR".
     */
    static final String[] postpaidProvidersCOde = new String[]{
            "PVF",
            "PAT",
            "PBS",
            "PBR",
            "PID",
            "PRJ",
            "PML",
            "PMR",
            "PTD"};

    static final Integer[] postProvidersImage = new Integer[]{
            R.drawable.vodafoneprepaid,
            R.drawable.airtel,
            R.drawable.bsnltopup,
            R.drawable.bsnltopup,
            R.drawable.ideatopup,
            R.drawable.jio4g,
            R.drawable.mtnlmumbaitopup,
            R.drawable.mtnlmumbaitopup,
            R.drawable.tatadocomotopup};


    static final String[] dthProviders = new String[]{
            "Dish TV",
            "Tata Sky",
            "Reliance Digital TV",
            "Videocon D2H",
            "Sun Direct",
            "Airtel Digital TV"};

    static final Integer[] dthProvidersImages = new Integer[]{
            R.drawable.dishtv,
            R.drawable.tatasky,
            R.drawable.bigtv,
            R.drawable.videocondth,
            R.drawable.suntv,
            R.drawable.airteldigitel};

    /**
     * Passed to the adapter in its secondary-code slot and forwarded as the "dthProvidersPlans"
     * extra.
     */
    private final String[] dthProvidersPlans =
            new String[]{
                    "Dish TV",
                    "Tata Sky",
                    "",
                    "Videocon",
                    "Sun Direct",
                    "Airtel dth"
            };
    /**
     * Passed in the adapter's prepaidProvidersCOde1 slot and forwarded under the
     * "prepaidProvidersCOde1" extra name, even though it holds DTH values.
     */
    private final String[] dthProvidersInfo =
            new String[]{
                    "Dishtv",
                    "TataSky",
                    "",
                    "Videocon",
                    "Sundirect",
                    "Airteldth"
            };
    /**
     * DTH operator codes by tile position. For example, "Videocon D2H" at position 3 sends "DV".
     */
    static final String[] dthProvideridArray = new String[]{
            "DD",
            "DT",
            "BT",
            "DV",
            "DS",
            "RH"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);

        // This one extra sets both the toolbar title and which set of arrays fills the grid.
        recharge_type = getIntent().getStringExtra("title");
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView = findViewById(R.id.gridview);
        // The comparison ignores case, so "prepaid" or "PREPAID" selects the same arrays.
        if (recharge_type.equalsIgnoreCase("Prepaid")) {
            MyAdapter adapter = new MyAdapter(OperatorActivity.this, prepaidProviders, prepaidProvidersCOde, prepaidProvidersImage, recharge_type, prepaidProvidersCOdeRoofer, prepaidProvidersCOde1);
            gridView.setAdapter(adapter);
        } else if (recharge_type.equalsIgnoreCase("Postpaid")) {
            // Postpaid passes its own code array again as the secondary array and passes the
            // prepaid code list last. Its click branch reads neither of them.
            MyAdapter adapter = new MyAdapter(OperatorActivity.this, postpaidProviders, postpaidProvidersCOde, postProvidersImage, recharge_type, postpaidProvidersCOde, prepaidProvidersCOde1);
            gridView.setAdapter(adapter);
        } else if (recharge_type.equalsIgnoreCase("Dth")) {

            Log.e(TAG, "dthProviders  " + dthProviders.length);
            Log.e(TAG, "dthProvideridArray  " + dthProvideridArray.length);
            Log.e(TAG, "dthProvidersImages  " + dthProvidersImages.length);

            MyAdapter adapter = new MyAdapter(OperatorActivity.this, dthProviders, dthProvideridArray, dthProvidersImages, recharge_type, dthProvidersPlans, dthProvidersInfo);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Grid adapter over the parallel arrays. Position i is the only link between a tile's name,
     * logo and codes.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        String[] Providers;
        String[] ProvidersCOde, prepaidProvidersCOde1;
        String[] ProvidersCOdeRoffer;
        Integer[] ProvidersImage;
        String recharge_type;

        /**
         * The secondary-code array comes sixth and prepaidProvidersCOde1 seventh, so callers must
         * follow this order, not the field declaration order.
         */
        public MyAdapter(Context context, String[] Providers, String[] ProvidersCOde, Integer[] ProvidersImage, String recharge_type, String[] ProvidersCOdeRoffer, String[] prepaidProvidersCOde1) {
            this.context = context;
            this.Providers = Providers;
            this.ProvidersCOde = ProvidersCOde;
            this.ProvidersCOdeRoffer = ProvidersCOdeRoffer;
            this.ProvidersImage = ProvidersImage;
            this.recharge_type = recharge_type;
            this.prepaidProvidersCOde1 = prepaidProvidersCOde1;
        }

        @Override
        public int getCount() {
            // The count comes from the names alone, so every other array must be at least this
            // long, or getView or a click would index past its end.
            return Providers.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;

            // Reuses a recycled tile when the grid offers one and inflates a new one only
            // otherwise.
            if (view == null) {
                gridView = inflater.inflate(R.layout.gridview_layout_op, null);
            } else {
                gridView = view;
            }

            TextView textView = gridView
                    .findViewById(R.id.android_gridview_text);
            ImageView imageView = gridView
                    .findViewById(R.id.android_gridview_image);
            CardView cardView = gridView
                    .findViewById(R.id.card_view);
            textView.setText(Providers[i]);
            imageView.setImageResource(ProvidersImage[i]);

            // A new listener is attached on every bind, so a recycled card always captures its
            // current position i rather than the one it had before.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recharge_type.equalsIgnoreCase("Prepaid")) {
                        Intent intent = new Intent(context, PrepaidActivity.class);
                        intent.putExtra("rechargetype", recharge_type);

                        intent.putExtra("operator", Providers[i]);
                        // Sends the position, not a drawable id, so the receiver can only tell
                        // which logo was tapped if it uses the same ordering.
                        intent.putExtra("operatoricon", i);
                        intent.putExtra("operatorcode", ProvidersCOde[i]);
                        // Example: tapping prepaid position 2 ("BSNL Topup") sends operatorcode
                        // "Bsnl" and operatorcodeRoffer "BSNL".
                        intent.putExtra("operatorcodeRoffer", ProvidersCOdeRoffer[i]);
                        startActivity(intent);
                    } else if (recharge_type.equalsIgnoreCase("Postpaid")) {
                        Intent intent = new Intent(context, PostpaidActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[i]);
                        intent.putExtra("operatoricon", i);
                        intent.putExtra("operatorcode", ProvidersCOde[i]);
                        startActivity(intent);
                    } else if (recharge_type.equalsIgnoreCase("Dth")) {
                        Intent intent = new Intent(context, DTHActivity.class);
                        intent.putExtra("rechargetype", recharge_type);
                        intent.putExtra("operator", Providers[i]);
                        intent.putExtra("operatoricon", i);
                        intent.putExtra("operatorcode", ProvidersCOde[i]);
                        // Example: tapping DTH position 3 sends operatorcode "DV",
                        // prepaidProvidersCOde1 "Videocon" from dthProvidersInfo, and
                        // dthProvidersPlans "Videocon".
                        intent.putExtra("prepaidProvidersCOde1", prepaidProvidersCOde1[i]);
                        intent.putExtra("dthProvidersPlans", ProvidersCOdeRoffer[i]);
                        startActivity(intent);
                    }
                }
            });

            return gridView;
        }
    }
}
