// Stand-in for the Facebook SDK 3 UiLifecycleHelper (com.facebook), which no registry here serves in a form
// that stands beside the app's Facebook SDK 16. Facebook sign-in and sharing can't be had: the helper holds no
// session and its share dialogs never open (FacebookDialog.canPresentShareDialog answers false), so a tracked
// call or a forwarded result does nothing. Only the members the app calls, written from its callers.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Activity activity;

    public UiLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /** Restores the (absent) session of the screen that owns the helper. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** A share dialog's result: no dialog was ever presented, so there is nothing to report to the callback. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
    }
}
