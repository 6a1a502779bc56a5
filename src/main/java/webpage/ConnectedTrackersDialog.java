package webpage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obvivio.basic.R;

/**
 * Tells the user that another step tracker is connected: only one may be connected at a time, so
 * that one has to be disconnected first.
 */
public class ConnectedTrackersDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tracker_already_connected_title)
                .setMessage(R.string.tracker_already_connected_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
