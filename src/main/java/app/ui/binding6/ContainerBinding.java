/*
 * Wraps the container layout, whose LinearLayout root has no child views bound. bind therefore
 * only checks for null and casts the root. The layout id comes from ResourceIdsSecondary rather
 * than R.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIdsSecondary;

public final class ContainerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        // With this check, a null root fails here with the message rootView rather than later. A
        // root that is not a LinearLayout fails in the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContainerBinding((LinearLayout) rootView);
    }
}
