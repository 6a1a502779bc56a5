/*
 * Pairs a FrameLayout root with the single EditText found inside it. inflate creates the layout,
 * attaches it to parent only on request, and passes the new root to bind. bind throws with the
 * resource name of the EditText's id if that view cannot be found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class EditTextFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText editText;

    private EditTextFrameBinding(@NonNull FrameLayout rootView, @NonNull EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the frame itself rather than
        // parent, which bind needs for its cast.
        View root = inflater.inflate(R.layout.edit_text_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextFrameBinding bind(@NonNull View rootView) {
        int id = R.id.edit_text_frame_edit_text;
        EditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast follows the lookup, so a root of another type fails with
        // ClassCastException only after the EditText has been found.
        return new EditTextFrameBinding((FrameLayout) rootView, editText);
    }
}
