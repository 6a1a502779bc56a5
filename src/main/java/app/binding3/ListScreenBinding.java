/*
 * Holds the views of the list screen: a CoordinatorLayout root with an action button, a frame, an
 * included sub-layout, a LinearLayout and a RecyclerView. Child IDs come from ResourceIds3 and the
 * layout from LayoutIds2. inflate builds the tree from that layout and passes its root to bind.
 * bind resolves each child in turn and constructs the binding only when all five exist.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final FrameLayout containerFrame;
    /**
     * A nested binding for the included layout; its inner views are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final RecyclerListBinding2 emptyStateInclude;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ListScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull Button actionButton,
            @NonNull FrameLayout containerFrame, @NonNull RecyclerListBinding2 emptyStateInclude,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.containerFrame = containerFrame;
        this.emptyStateInclude = emptyStateInclude;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = com.obvivio.basic.ResourceIds3.listActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = com.obvivio.basic.ResourceIds3.listContainerFrame;
            FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerFrame != null) {
                id = com.obvivio.basic.ResourceIds3.listEmptyStateInclude;
                View emptyStateView = ViewBindings.findChildViewById(rootView, id);
                if (emptyStateView != null) {
                    // The include is bound before contentLayout is searched for. A view missing
                    // inside it fails in RecyclerListBinding2.bind, and the remaining children
                    // here are not checked.
                    RecyclerListBinding2 emptyStateInclude = RecyclerListBinding2.bind(emptyStateView);
                    id = com.obvivio.basic.ResourceIds3.listContentLayout;
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = com.obvivio.basic.ResourceIds3.listRecyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // The root is cast to CoordinatorLayout last, after all five lookups
                            // succeeded; another root type throws ClassCastException here.
                            return new ListScreenBinding((CoordinatorLayout) rootView, actionButton, containerFrame, emptyStateInclude, contentLayout, recyclerView);
                        }
                    }
                }
            }
        }
        // Example: if listContentLayout is absent, id was last set to that ID, so the message
        // names it and listRecyclerView is never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the parent only supplies layout parameters. When
        // attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(com.obvivio.basic.LayoutIds2.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
