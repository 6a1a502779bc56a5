/*
 * Wraps a LinearLayout root with no bound children; bind checks the root for null, casts it and
 * stores it for getRoot.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RootLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootLayoutBinding bind(@NonNull View rootView) {
        // Guards the argument although it is annotated non-null, since that annotation is not
        // enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView"); //NON-NLS
        }

        return new RootLayoutBinding((LinearLayout) rootView);
    }
}
