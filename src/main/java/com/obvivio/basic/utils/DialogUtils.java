/*
 * Builds and shows platform dialogs: a titled list of choices, and a progress dialog whose start
 * and stop are wrapped so that a failure is reported through CrittericismUtils instead of thrown.
 */
package com.obvivio.basic.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public static Dialog createSingleChoiceItemsDialog(Context context, String title, CharSequence[] cs, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The listener receives the index of the tapped item in cs.
        builder.setItems(cs, onClickListener);
        return builder.create();
    }

    public static ProgressDialog startLoaderDialog(Context context, String message,
                                                   String title, boolean indeterminate) {
        // Stays null if show throws, so callers can get null back; dismissProgressDialog accepts
        // null.
        ProgressDialog progressDialog = null;
        try {
            // The title is passed before the message, as ProgressDialog.show expects.
            progressDialog = ProgressDialog.show(context, title, message, indeterminate, true);
            // The show call above passes true for cancelable; this second show runs only if the
            // dialog is not already visible.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ce) {
            CrittericismUtils.logHandledException(ce);
        }
        return progressDialog;
    }

    public static void startProgressDialog(Context context, String message,
                                             String title, boolean indeterminate) {
        // Same as startLoaderDialog, but the returned dialog is dropped.
        startLoaderDialog(context, message, title,
                indeterminate);
    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    }
}
