package com.obvivio.basic.activities;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.obvivio.base.AppLogger;

/** The pledge certificate's Facebook share result: logged. */
class ShareResultCallback implements FacebookDialog.Callback {

    private final PledgeCertificateActivity screen;

    ShareResultCallback(PledgeCertificateActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        AppLogger.logError(screen.TAG, "Share failed", error);
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        AppLogger.logInfo(screen.TAG, "Share done");
    }
}
