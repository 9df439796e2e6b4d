package com.mobile.bonrix.paytomoney.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Asks a barcode-scanner app for a QR code and puts what it read into PayActivity's number field.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created (e.g. rotated) while the scanner is open: its result still comes here.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No QR code scanner app installed.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && PayActivity.input_prepaidnumber != null) {
            PayActivity.input_prepaidnumber.setText(data.getStringExtra("SCAN_RESULT"));
        }
        finish();
    }
}
