package com.mobile.bonrix.paytomoney.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's screens. The toolbar fields are set by BaseActivity_ViewBinding on the screens that
 * bind them (BaseNavigationActivity).
 */
public class BaseActivity extends AppCompatActivity {

    ImageView imgToolBarBack;
    TextView textViewToolBarTitle;
    Toolbar toolbar;
    AppBarLayout appbarLayout;
    FrameLayout container;

    public void replaceFragment(Fragment fragment, int layout, String tag) {
        getSupportFragmentManager().beginTransaction().replace(layout, fragment, tag).commit();
    }
}
