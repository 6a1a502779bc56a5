/*
 * Binds the edit_input layout: a FrameLayout holding one AppCompatEditText, found under editInput.
 * inflate creates the tree detached, adds it to parent only when asked, and hands the root to
 * bind. bind throws a NullPointerException naming editInput if that view is absent.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class EditInputBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatEditText input;

    private EditInputBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText input) {
        this.rootView = rootView;
        this.input = input;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditInputBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, and parent then supplies only
        // layout params. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.edit_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditInputBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.editInput;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the lookup succeeds, so a missing input
            // is reported before any wrong root type.
            return new EditInputBinding((FrameLayout) rootView, input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
