package com.mobile.bonrix.paytomoney.utils;

/**
 * The app's log helper: writes to the Android error log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
