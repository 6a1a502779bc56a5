package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.utils.AppUtils;

/** The pledge options screen's answer from PledgeService: the made pledge's certificate opens, or an error shows. */
class PledgeChoiceReceiver extends BroadcastReceiver {

    private final PledgeOptionsActivity screen;

    PledgeChoiceReceiver(PledgeOptionsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (screen.progressDialog != null && screen.progressDialog.isShowing()) screen.progressDialog.dismiss();
        if ("pledge_choice_complete".equals(intent.getAction())) {
            Intent certificate = new Intent(screen, PledgeCertificateActivity.class);
            certificate.putExtra("image_url", intent.getStringExtra("image_url"));
            certificate.putExtra("id", intent.getStringExtra("id"));
            screen.startActivity(certificate);
            screen.finish();
        } else {
            AppUtils.showToast("Sorry, your pledge could not be made. Please try again.");
        }
    }
}
