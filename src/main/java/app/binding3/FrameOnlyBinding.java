/*
 * Wraps the frame_only layout, whose root FrameLayout is the only view it references. No child
 * lookups happen, so bind cannot fail on a missing id, only on a null or non-FrameLayout root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class FrameOnlyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Same object as rootLayout, because bind passes the one cast root for both fields.
     */
    @NonNull
    public final FrameLayout frameContainer;

    private FrameOnlyBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static FrameOnlyBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.frame_only, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FrameOnlyBinding bind(@NonNull View rootView) {
        // Checked explicitly despite the annotation: a null cast would succeed silently and
        // produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than FrameLayout fails here with ClassCastException.
        FrameLayout frameContainer = (FrameLayout) rootView;

        return new FrameOnlyBinding(frameContainer, frameContainer);
    }
}
