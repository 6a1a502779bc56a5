package com.obvivio.basic.fragments;

/**
 * The host of PaymentModesFragment: told which payment option the user picked. The fragment
 * reports it as a change; the host handles it as a selection.
 */
public interface OnPaymentMethodChangedListener {

    void onPaymentMethodSelected(PaymentMethod method);

    default void onPaymentMethodChanged(PaymentMethod method) {
        onPaymentMethodSelected(method);
    }
}
