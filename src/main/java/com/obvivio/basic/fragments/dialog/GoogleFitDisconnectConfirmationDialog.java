/*
 * Asks the user to confirm a Google Fit disconnect. Only the confirm button notifies the listener.
 * Confirm and cancel both close the dialog afterwards, so the listener only has to do the
 * disconnect work.
 */
package com.obvivio.basic.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.obvivio.basic.R;


public class GoogleFitDisconnectConfirmationDialog extends DialogFragment {

    /**
     * This can be set directly or through the setter. If it is null, confirming just closes the
     * dialog without any callback.
     */
    public DisconnectListener listener;

    private void onConfirmClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDisconnectConfirmed();
        }
        // The dialog is dismissed after the callback, so the fragment is still showing while the
        // listener runs.
        dismiss();
    }

    /**
     * Cancel only dismisses. Backing out the same way never reaches the listener, so callers
     * cannot tell it apart from silence.
     */
    public final void onCancelClick(DialogInterface dialog, int which) {
        dismiss();
    }

    public void setListener(DisconnectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.googleFitDisconnectTitle);
        builder.setMessage(R.string.googleFitDisconnectMessage);
        builder.setPositiveButton(R.string.googleFitDisconnectConfirm, this::onConfirmClick);
        builder.setNegativeButton(R.string.cancel, this::onCancelClick);

        return builder.create();
    }

    /**
     * The callback receives nothing, and the dialog passes no state to it.
     */
    public interface DisconnectListener {
        void onDisconnectConfirmed();
    }
}
