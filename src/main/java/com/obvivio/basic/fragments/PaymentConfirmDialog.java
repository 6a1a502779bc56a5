package com.obvivio.basic.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Asks the user to confirm leaving for the payment gateway (the message names it): "Make Payment" tells the
 * host, a PaymentConfirmListener, onPayClicked(); cancelling tells it onPaymentReset().
 */
public class PaymentConfirmDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static PaymentConfirmDialog newInstance(String message) {
        PaymentConfirmDialog dialog = new PaymentConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    private PaymentConfirmListener listener() {
        return getActivity() instanceof PaymentConfirmListener ? (PaymentConfirmListener) getActivity() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String message = getArguments() == null ? null : getArguments().getString(ARG_MESSAGE);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.make_payment, (dialog, which) -> {
                    PaymentConfirmListener listener = listener();
                    if (listener != null) listener.onPayClicked();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    PaymentConfirmListener listener = listener();
                    if (listener != null) listener.onPaymentReset();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        PaymentConfirmListener listener = listener();
        if (listener != null) listener.onPaymentReset();
    }
}
