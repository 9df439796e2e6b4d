/*
 * Asks for contacts and call-log read permissions at launch and then opens MainActivity. onCreate
 * calls checkpermission, which sets grant to 1 only when both permissions are already held; in
 * that case MainActivity starts at once. Otherwise both permissions are requested together and
 * onRequestPermissionsResult continues. MainActivity is started whether the user grants or
 * refuses; after a refusal on API 23 or later, if the system reports that a rationale should be
 * shown for contacts, an OK/Cancel dialog offers to ask again.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.bonrix.paytomoney.R;

public class PermissionActivity extends Activity {
    /**
     * This code links the request to its case in onRequestPermissionsResult; results with any
     * other code fall through the switch untouched.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * grant starts at 0 and only checkpermission ever sets it, to 1.
     */
    int grant;
    private static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permision);

        checkpermission();
        // grant is 1 only when checkpermission found both permissions granted.
        if (grant != 1) {
            requestpermission();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    private boolean checkpermission() {
        int contactsResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_CONTACTS);
        int callLogResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_CALL_LOG);


        if (contactsResult == PackageManager.PERMISSION_GRANTED && callLogResult == PackageManager.PERMISSION_GRANTED) {
            grant = 1;
        }

        return contactsResult == PackageManager.PERMISSION_GRANTED && callLogResult == PackageManager.PERMISSION_GRANTED;
    }


    private void requestpermission() {

        // Results come back in the order asked, so index 0 is contacts and index 1 is call log in
        // the handler below.
        ActivityCompat.requestPermissions(this, new String[]{READ_CONTACTS, READ_CALL_LOG}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request delivers empty arrays, and this check skips all handling
                // in that case.
                if (grantResults.length > 0) {

                    boolean contactsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean callLogAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (contactsAccepted && callLogAccepted) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);

                    } else {
                        // MainActivity opens even when either permission is refused; the rationale
                        // dialog below is shown from this activity.
                        startActivity(new Intent(this, MainActivity.class));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only the contacts permission is consulted; after a "don't ask again"
                            // refusal this returns false, so no dialog appears.
                            if (shouldShowRequestPermissionRationale(READ_CONTACTS)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // The re-request reuses the same code, so its answer
                                                    // comes back through this method again.
                                                    requestPermissions(new String[]{READ_CONTACTS, READ_CALL_LOG},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }

                        }
                    }
                }
                break;
        }
    }


    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


}
