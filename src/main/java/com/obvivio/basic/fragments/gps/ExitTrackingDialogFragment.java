package com.obvivio.basic.fragments.gps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Asked when the user leaves the live tracker while a session runs: finish (keep) or discard it.
 */
public class ExitTrackingDialogFragment extends DialogFragment {

    public interface Listener {
        void onSessionFinished();

        void onSessionDiscarded();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.gps_exit_tracking_message)
                .setPositiveButton(R.string.gps_finish_session, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSessionFinished();
                    }
                })
                .setNegativeButton(R.string.gps_discard_session, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSessionDiscarded();
                    }
                })
                .create();
    }
}
