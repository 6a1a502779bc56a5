/*
 * Wraps a view that must be a ConstraintLayout as a ViewBinding with no child references. bind is
 * the only way to create one; it checks for null and casts.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding2 implements ViewBinding {
    @NonNull 
    private final ConstraintLayout rootLayout;

    private ConstraintRootBinding2(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ConstraintRootBinding2 bind(@NonNull View rootView) {
        // A null view fails here with the message "rootView"; a non-null view of another type
        // fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConstraintRootBinding2((ConstraintLayout) rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
