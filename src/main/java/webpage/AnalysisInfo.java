package webpage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Asks before the step tracker is disconnected; confirming hands the disconnect to the screen
 * that showed it.
 */
public class AnalysisInfo extends DialogFragment {

    /** The screen that disconnects the tracker once the user confirms. */
    public interface RemoteConfigHolder {
        void disconnectPedometer();
    }

    @Nullable
    private RemoteConfigHolder listener;

    public void setListener(@Nullable RemoteConfigHolder listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.disconnect_tracker_title)
                .setMessage(R.string.disconnect_tracker_message)
                .setPositiveButton(R.string.disconnect, (dialog, which) -> {
                    // The listener is not kept across a recreation; a restored dialog only closes.
                    if (listener != null) {
                        listener.disconnectPedometer();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
