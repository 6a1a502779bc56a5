package com.obvivio.basic.fragments.gps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Asked when the user stops a session of too few points (the tracker pauses it first): resume it
 * or discard it. Cancelling the dialog resumes.
 */
public class ShortSessionDialogFragment extends DialogFragment {

    public interface Listener {
        void onResumeRequested();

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
                .setMessage(R.string.gps_session_too_short)
                .setPositiveButton(R.string.gps_resume_session, (dialog, which) -> resume())
                .setNegativeButton(R.string.gps_discard_session, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSessionDiscarded();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        resume();
    }

    private void resume() {
        if (listener != null) {
            listener.onResumeRequested();
        }
    }
}
