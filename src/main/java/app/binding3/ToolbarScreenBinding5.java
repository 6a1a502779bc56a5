/*
 * Wraps an inflated CoordinatorLayout screen holding a toolbar and a divider view. inflate creates
 * the tree and forwards its root to bind, which casts the root, finds both children by ID and
 * throws, naming the first ID not found, if either is missing. coordinator and getRoot return the
 * same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarScreenBinding5 implements ViewBinding {
    @NonNull private final CoordinatorLayout root;
    /**
     * Same object as root; bind passes the root for both, since the child lookup does not match
     * the root itself.
     */
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final Toolbar toolbar;
    @NonNull public final View divider;

    private ToolbarScreenBinding5(@NonNull CoordinatorLayout root, @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar, @NonNull View divider) {
        this.root = root;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarScreenBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_screen5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding5 bind(@NonNull View rootView) {
        int viewId;
        // The cast comes before the lookups, so a root of another type fails with
        // ClassCastException before any ID is checked.
        CoordinatorLayout root = (CoordinatorLayout) rootView;
        missingId: {
            viewId = R.id.screenToolbarId;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only if the toolbar was found, so a tree missing both views reports
            // screenToolbarId.
            viewId = R.id.screenDividerId;
            View divider = ViewBindings.findChildViewById(rootView, viewId);
            if (divider == null) {
                break missingId;
            }

            return new ToolbarScreenBinding5(root, root /* coordinator */, toolbar, divider);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
