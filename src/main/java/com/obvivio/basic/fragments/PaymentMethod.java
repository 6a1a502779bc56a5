package com.obvivio.basic.fragments;

/**
 * The payment options of the payment modes list (PaymentModesFragment): LK payment, Paytm and the
 * Google wallet.
 */
public enum PaymentMethod {
    LK_PAYMENT,
    PAYTM,
    WALLET
}
