/*
 * Binds the coordinator_toolbar layout: a CoordinatorLayout root holding a toolbar and an included
 * section that has its own binding. inflate and inflateWithParent both inflate the layout
 * unattached and end in bind. bind binds the section first, then finds the toolbar. It returns a
 * complete binding or throws NullPointerException naming the first missing id.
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

public final class CoordinatorToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Holds the binding for the view under layout_section, built by ScrollTextBinding.bind, rather
     * than the view itself.
     */
    @NonNull
    public final ScrollTextBinding sectionBinding;
    @NonNull
    public final Toolbar toolbar;

    private CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootLayout, @NonNull ScrollTextBinding sectionBinding, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.sectionBinding = sectionBinding;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes no parent and no attach, so the root gets no layout params from a parent.
     */
    @NonNull
    public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it receives addView directly.
     */
    @NonNull
    public static CoordinatorToolbarBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.coordinator_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // The section is bound before the toolbar is searched, so if both are missing, the
        // exception names layout_section.
        missingId: {
            id = R.id.layout_section;
            View sectionBinding = ViewBindings.findChildViewById(rootView, id);
            if (sectionBinding == null) {
                break missingId;
            }
            ScrollTextBinding section = ScrollTextBinding.bind(sectionBinding);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout; any other type throws
            // ClassCastException.
            return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, section, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
