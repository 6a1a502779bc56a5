/*
 * Wraps the simple_linear layout and exposes only its root LinearLayout, with no child lookups.
 * inflateWithParent inflates the layout unattached, adds it to the parent on request, and passes
 * it to bind, which checks for null and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class SimpleLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private SimpleLinearBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static SimpleLinearBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.simple_linear, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static SimpleLinearBinding bind(@NonNull View rootView) {
        // A null cast would succeed, so this check stops a binding with a null root from being
        // created.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of a type other than LinearLayout throws ClassCastException here.
        return new SimpleLinearBinding((LinearLayout) rootView);
    }
}
