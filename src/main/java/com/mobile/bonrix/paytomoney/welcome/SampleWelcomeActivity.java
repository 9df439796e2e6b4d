/*
 * Offers one start button. Its click saves the welcome flag, picks the next screen from two
 * permission checks, and closes this screen.
 */
package com.mobile.bonrix.paytomoney.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.activity.MainActivity;
import com.mobile.bonrix.paytomoney.activity.PermissionActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/**
 * Shown on the first run only: its button records that the welcome was seen, then asks for the
 * permissions not granted yet, or goes to the login.
 */
public class SampleWelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is saved before this activity finishes;
                // it is stored as the string "true", not as a boolean.
                PreferenceManager.getDefaultSharedPreferences(SampleWelcomeActivity.this).edit()
                        .putString(AppUtils.WELCOME_STATUS, "true").commit();
                // Contacts and call-log access must both be granted already to go to MainActivity;
                // if either is missing, the user goes to PermissionActivity.
                boolean granted = granted(Manifest.permission.READ_CONTACTS) && granted(Manifest.permission.READ_CALL_LOG);
                startActivity(new Intent(SampleWelcomeActivity.this, granted ? MainActivity.class : PermissionActivity.class));
                // Finished so that pressing back on the next screen does not return here.
                finish();
            }
        });
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
