package com.obvivio.basic;

import android.app.Activity;
import android.content.DialogInterface;

import com.obvivio.basic.helpers.LogoutHelper;

/**
 * The positive button of AlertDialogActivity's logout dialog: logs the user out (LogoutHelper clears the user's data
 * and restarts the app at its launcher) and closes the dialog's activity.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public LogoutConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogoutHelper.logoutAndRestart(activity, true);
        activity.finish();
    }
}
