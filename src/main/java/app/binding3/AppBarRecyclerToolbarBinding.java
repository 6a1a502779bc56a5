/*
 * Gives callers typed access to the app bar, recycler and toolbar inside the
 * app_bar_recycler_toolbar layout, whose root is a ConstraintLayout. Both inflate overloads lead
 * into bind, which looks up each child by id and builds the instance only once all three are
 * found. The instance holds view references and nothing else, so it reflects whatever state those
 * views are in.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class AppBarRecyclerToolbarBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which returns it typed as ConstraintLayout
     * so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * already found.
     */
    private AppBarRecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the inflated root rather than the
        // parent, and attaching is done by hand below. parent must be non-null whenever
        // attachToParent is true, or addView throws NullPointerException.
        final View view = inflater.inflate(R.layout.app_bar_recycler_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AppBarRecyclerToolbarBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // Children are checked in the order app bar, recycler, toolbar. If both the recycler and
        // the toolbar are absent, the recycler's id is the one reported and the toolbar is never
        // searched for.
        missingId: {
            id = R.id.resIdAppBar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.resIdRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.resIdToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and it
            // runs only after all three children were found.
            return new AppBarRecyclerToolbarBinding((ConstraintLayout) view, appBarLayout,
                    recyclerView, toolbar);
        }
        // id still holds the id that failed, and getResourceName turns it into a
        // package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
