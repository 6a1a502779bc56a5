package com.obvivio.basic.activities;

import android.content.DialogInterface;

/** The payment page's leave prompt, declined: the user stays on the payment. */
class PaymentAlertNegativeListener implements DialogInterface.OnClickListener {

    private final PaymentWebView activity;

    PaymentAlertNegativeListener(PaymentWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
