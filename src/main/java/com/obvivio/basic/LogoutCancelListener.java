package com.obvivio.basic;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The negative button of AlertDialogActivity's logout dialog: the user stays signed in; the dialog and its activity
 * close.
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public LogoutCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
