package com.obvivio.basic.socialq.presentation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Asks before the social Q stream is left; yes closes the screen, no stays.
 */
public final class ConfirmDialog extends DialogFragment {

    public static final Factory Companion = new Factory();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.social_q_exit_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> requireActivity().finish())
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .create();
    }

    public static final class Factory {
        private Factory() {
        }

        public String getFragmentTag() {
            return "ConfirmDialog";
        }
    }
}
