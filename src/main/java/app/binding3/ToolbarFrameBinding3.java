/*
 * Binds a ConstraintLayout-rooted layout holding a frame container and a toolbar to typed fields;
 * inflate produces the root and bind resolves both children by ID before building the instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarFrameBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarFrameBinding3(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarFrameBinding3 bind(@NonNull View view) {
        // The frame is looked up first, so when both are missing the message names the frame's ID.
        int id = R.id.Rk;
        checkNullity:
        {
            FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
            if (frameContainer == null) break checkNullity;
            // This is the same resource ID that CoordinatorScreenBinding6 uses for its toolbar.
            id = R.id.L40;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break checkNullity;
            // The cast requires the bound view to be a ConstraintLayout; otherwise
            // ClassCastException is thrown.
            return new ToolbarFrameBinding3(
                    (ConstraintLayout) view, frameContainer, toolbar
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ToolbarFrameBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFrameBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false returns this root rather than parent; addView then needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.c3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
