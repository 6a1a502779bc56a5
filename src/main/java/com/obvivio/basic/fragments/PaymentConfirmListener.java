package com.obvivio.basic.fragments;

/**
 * The payment confirmation's answers: pay was pressed, or the payment was reset (cancelled). A screen hears
 * the ones it overrides.
 */
public interface PaymentConfirmListener {

    default void onPayClicked() {
    }

    default void onPaymentReset() {
    }
}
