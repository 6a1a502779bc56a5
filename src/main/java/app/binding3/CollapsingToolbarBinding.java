/*
 * Wraps the views of the collapsing_toolbar layout in one object, so callers get the app bar,
 * button, toolbar, collapsing container and a nested scroll-content binding as typed fields. A
 * caller can inflate the layout, which passes the new root to bind, or hand an already inflated
 * root straight to bind. bind looks up each required child by id, builds the binding only when
 * every child is present, and otherwise throws.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class CollapsingToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final MaterialButton materialButton;
    /**
     * This holds a binding for the scroll-content subtree, not a plain view.
     * ScrollContentBinding.bind builds it from the view found under R.id.scrollContent.
     */
    @NonNull
    public final ScrollContentBinding scrollcontent;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarlayout;

    private CollapsingToolbarBinding(@NonNull CoordinatorLayout rootView,
                         @NonNull AppBarLayout appbarlayout,
                         @NonNull MaterialButton materialButton,
                         @NonNull ScrollContentBinding scrollcontent,
                         @NonNull Toolbar toolbar,
                         @NonNull CollapsingToolbarLayout toolbarlayout) {
        this.rootView = rootView;
        this.appbarlayout = appbarlayout;
        this.materialButton = materialButton;
        this.scrollcontent = scrollcontent;
        this.toolbar = toolbar;
        this.toolbarlayout = toolbarlayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the root. Attaching happens separately below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.collapsing_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsingToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is overwritten before each lookup, so after a break it still holds the id that
        // failed. For example, if only the toolbar is absent, id equals R.id.collapsingToolbar
        // when the block exits.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarlayout == null) {
                break missingId;
            }

            id = R.id.materialButton;
            MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
            if (materialButton == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            View scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }
            // Anything ScrollContentBinding.bind throws leaves this method directly, without going
            // through the missing-id message below.
            ScrollContentBinding binding_scrollcontent = ScrollContentBinding.bind(scrollContent);

            id = R.id.collapsingToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarlayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarlayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a CoordinatorLayout.
            return new CollapsingToolbarBinding((CoordinatorLayout) rootView, appbarlayout,
                    materialButton, binding_scrollcontent, toolbar, toolbarlayout);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
