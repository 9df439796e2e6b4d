/*
 * Picks the first screen at launch. If the saved "welcomestatus" preference equals "true" in any
 * case, a splash image is animated and a background thread opens MainActivity after _splashTime
 * milliseconds. Otherwise the app goes straight to SampleWelcomeActivity. onDestroy interrupts the
 * waiting thread, so MainActivity is not opened after this activity has been destroyed.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.welcome.SampleWelcomeActivity;

public class SplashActivity extends FragmentActivity {

    String regId;
    String TAG = "SplashActivity";
    /**
     * The delay is in milliseconds, so 3000 means three seconds.
     */
    protected int _splashTime = 3000;
    private ImageView imagtrtreadv;
    String token;
    BroadcastReceiver mRegistrationBroadcastReceiver;
    private Thread splashTread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        String welcomestatus = preferences.getString("welcomestatus", "");
        // A missing key returns "", which takes the welcome path. Only a saved "true" shows the
        // splash.
        if (welcomestatus.equalsIgnoreCase("true")) {
            setContentView(R.layout.fragment_splash);
            imagtrtreadv = findViewById(R.id.imagtrtreadv);
            Animation anim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.myanimation);
            imagtrtreadv.startAnimation(anim);
            // The sleep runs off the main thread, so the animation keeps playing during the delay.
            splashTread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(_splashTime);
                        finish();
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            splashTread.start();
        } else {
            startActivity(new Intent(SplashActivity.this, SampleWelcomeActivity.class));
            // Finishing here means Back from the welcome flow does not return to this empty
            // screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the delay: this screen no longer opens the login.
        if (splashTread != null) {
            splashTread.interrupt();
        }
        super.onDestroy();
    }
}
