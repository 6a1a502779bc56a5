package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.NavigationUtils;

/**
 * The pledge certificate screen's broadcasts: the certificate image is set (the loading dialog closes), the
 * pledge was confirmed (home opens) or could not be (an error shows).
 */
class PledgeCompleteReceiver extends BroadcastReceiver {

    private final PledgeCertificateActivity screen;

    PledgeCompleteReceiver(PledgeCertificateActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (screen.progressDialog != null && screen.progressDialog.isShowing()) screen.progressDialog.dismiss();
        String action = intent.getAction();
        if ("pledge_taken_complete".equals(action)) {
            NavigationUtils.openDashboard(screen);
            screen.finish();
        } else if ("pledge_taken_error".equals(action)) {
            AppUtils.showToast("Sorry, your pledge could not be saved. Please try again.");
        }
    }
}
