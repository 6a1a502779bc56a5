/*
 * Shows a modal alert with a title, a message and a single OK button that closes it. When the
 * dialog is dismissed, the dismissal is passed on to an optional listener that the caller assigns
 * to the public field.
 */
package com.obvivio.basic.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.obvivio.basic.R;


public class ExistingDeviceConnectionFragment extends DialogFragment {

    /**
     * This may stay null, and every use checks it first. It is a plain field and not a fragment
     * argument, so a fragment the system recreates starts with it null.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    private void onPositiveClick(DialogInterface dialog, int which) {
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.existingDeviceConnectionTitle)
                .setMessage(R.string.existingDeviceConnectionMessage)
                .setPositiveButton(R.string.ok, this::onPositiveClick);
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass call runs first, so the fragment's own dismiss handling finishes before
        // the listener sees the event.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
