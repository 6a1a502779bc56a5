/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout, so callers
 * reach each child through a field rather than repeated lookups. Either inflate overload creates
 * the layout and passes its root to bind. Callers with an existing view call bind directly. bind
 * resolves every required child by ID and builds an instance only when all are present. The fields
 * are final and set once by the private constructor, so an instance can only come from bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorScreenBinding6 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * Same object as the root returned by getRoot, because bind casts the bound view itself
     * instead of looking up a child.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    private CoordinatorScreenBinding6(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull CoordinatorLayout coordinator,
            @NonNull FrameLayout frameContainer,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.coordinator = coordinator;
        this.frameContainer = frameContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CoordinatorScreenBinding6 bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when one fails, the exception below reports
        // the ID that was missing; lookups run in field order and stop at the first absent view.
        int id = R.id.E3;
        checkNullity:
        {
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) break checkNullity;
            // The cast requires the passed view to be a CoordinatorLayout; any other type throws
            // ClassCastException here, after the button lookup has already succeeded.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = R.id.sk;
            FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
            if (frameContainer == null) break checkNullity;
            id = R.id.DP;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break checkNullity;
            id = R.id.AV;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break checkNullity;
            id = R.id.L40;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break checkNullity;
            id = R.id.RF0;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) break checkNullity;
            return new CoordinatorScreenBinding6(
                    (CoordinatorLayout) view, actionButton, coordinator, frameContainer, progressBar,
                    recyclerView, toolbar, divider
            );
        }

        // Reached only through a break, so at least one required child was absent; getResourceName
        // turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CoordinatorScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorScreenBinding6 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // rather than the parent, which bind needs, while the parent still supplies layout
        // parameters; when attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.G0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
