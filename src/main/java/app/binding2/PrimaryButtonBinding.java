/*
 * Binds a FrameLayout wrapper around a single MaterialButton found by the primaryButton id. bind
 * either returns a holder with both the root and the button set, or throws a NullPointerException
 * naming the missing id.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.obvivio.basic.R;

public final class PrimaryButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final MaterialButton button;

    private PrimaryButtonBinding(@NonNull FrameLayout root, @NonNull MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrimaryButtonBinding bind(@NonNull View rootView) {
        int viewId = R.id.primaryButton;
        MaterialButton button = ViewBindings.findChildViewById(rootView, viewId);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must itself be a FrameLayout; otherwise this cast throws a ClassCastException.
        return new PrimaryButtonBinding((FrameLayout) rootView, button);
    }
}
