package com.obvivio.basic.activities;

import android.content.DialogInterface;

/** The payment page's leave prompt, confirmed: the payment is left and the page closes. */
class PaymentAlertPositiveListener implements DialogInterface.OnClickListener {

    private final PaymentWebView activity;

    PaymentAlertPositiveListener(PaymentWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
