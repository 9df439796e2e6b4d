/*
 * Two helpers for the screens: a long Snackbar on the activity's content view, and a progress
 * dialog taken straight from AppUtils.
 */
package com.mobile.bonrix.paytomoney.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.material.snackbar.Snackbar;

/**
 * Messages and the progress dialog shared by the screens.
 */
public class AppUtilsCommon {

    public static void showSnackbar(Activity activity, String title, String message) {
        // An empty title gives just the message, while ("Error", "Try again") gives "Error: Try
        // again".
        String text = title.length() > 0 ? title + ": " + message : message;
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    public static Dialog showDialogProgressBarNew(Context context) {
        return AppUtils.showDialogProgressBar(context);
    }
}
