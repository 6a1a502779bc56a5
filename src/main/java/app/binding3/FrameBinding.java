/*
 * Binds a layout whose root is a single frame layout with no child lookups. inflate creates the
 * view and bind only checks and casts the root.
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

public final class FrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // No child lookup touches rootView here, and casting null would succeed and store null.
        // This explicit check makes a null root throw with message "rootView" instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding((FrameLayout) rootView);
    }
}
