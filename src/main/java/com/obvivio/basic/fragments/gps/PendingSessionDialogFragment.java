package com.obvivio.basic.fragments.gps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;
import com.obvivio.basic.activities.GPSTrackerActivity;
import com.obvivio.basic.services.GPSTrackerService;

/**
 * Offers the session the tracker saved but never showed (its temporary data is still stored):
 * view it on the session screen, where it can be saved, or discard it.
 */
public class PendingSessionDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.gps_unsaved_session_found)
                .setPositiveButton(R.string.gps_view_session, (dialog, which) -> {
                    if (getActivity() instanceof GPSTrackerActivity) {
                        ((GPSTrackerActivity) getActivity()).onRouteStartRequested();
                    }
                })
                .setNegativeButton(R.string.gps_discard_session, (dialog, which) ->
                        GPSTrackerService.getPreferences(requireContext()).edit().clear().apply())
                .create();
    }
}
