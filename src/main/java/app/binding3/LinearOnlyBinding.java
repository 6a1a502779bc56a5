/*
 * Wraps a view whose root must be a LinearLayout and exposes only that root, so bind performs no
 * child lookups, just a null check and a cast.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearOnlyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private LinearOnlyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearOnlyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        return new LinearOnlyBinding((LinearLayout) rootView);
    }
}
