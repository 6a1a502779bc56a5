/*
 * Wraps a ConstraintLayout root holding a single RecyclerView. inflate always inflates unattached,
 * attaches by hand if asked, then calls bind. bind finds the RecyclerView or throws with the name
 * of its ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.resource.ViewIdRegistry;
import com.obvivio.basic.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no one-argument inflate here, so callers must pass parent and attachToParent
        // themselves. Attaching is deferred so that the cast in bind sees the layout root.
        View root = inflater.inflate(R.layout.recyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // The ID comes from ViewIdRegistry rather than R.id, so the RecyclerView in the layout
            // must carry that same value to be found.
            id = ViewIdRegistry.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after the
            // RecyclerView check has passed.
            return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
