package com.obvivio.basic.payment;

import android.os.Bundle;

/** What the older pay screens hear from a PaymentRequest. */
public interface PaymentCallback {

    /** The gateway's order is ready: the bundle's "response" holds it. */
    void onPaymentSuccess(PaymentRequest request, Bundle bundle);

    /** The bundle's "message" says why it failed. */
    void onPaymentFailure(PaymentRequest request, Bundle bundle);

    void showPaymentProgress(PaymentRequest request, String message);

    void hidePaymentProgress(PaymentRequest request);
}
