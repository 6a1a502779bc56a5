package com.obvivio.basic.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/** The payment screen's note on the phone number: why it is asked for. */
public class InfoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.payment_phone_info_title)
                .setMessage(R.string.payment_phone_info_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
