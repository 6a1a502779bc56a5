/*
 * Wraps an inflated list screen whose LinearLayout root holds a header subtree, a RecyclerView and
 * a second subtree. inflate creates the tree and forwards its root to bind. bind finds each child
 * by ID in order and wraps the header and second views in TagCardBinding and SummaryCardBinding2
 * through their bind methods. It throws, naming the first ID not found, when a lookup fails.
 * container is the root object itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerListBinding12 implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final TagCardBinding headerBinding;
    /**
     * Aliases root; bind passes the same LinearLayout for both.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SummaryCardBinding2 emptyBinding;

    private RecyclerListBinding12(@NonNull LinearLayout root, @NonNull TagCardBinding headerBinding, @NonNull LinearLayout container, @NonNull RecyclerView recyclerView, @NonNull SummaryCardBinding2 emptyBinding) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyBinding = emptyBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding12 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the result is this layout's own root; attaching is then done by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_list12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding12 bind(@NonNull View rootView) {
        int viewId;
        missingId: {
            viewId = R.id.listHeaderId;
            View headerView = ViewBindings.findChildViewById(rootView, viewId);
            if (headerView == null) {
                break missingId;
            }
            // The header is wrapped before the root cast, so a missing listHeaderId is reported
            // even when the root is not a LinearLayout.
            TagCardBinding headerBinding = TagCardBinding.bind(headerView);

            LinearLayout root = (LinearLayout) rootView;
            viewId = R.id.recyclerViewId;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView == null) {
                break missingId;
            }

            viewId = R.id.emptyId;
            View emptyView = ViewBindings.findChildViewById(rootView, viewId);
            if (emptyView == null) {
                break missingId;
            }
            // Wrapped in SummaryCardBinding2, so callers reach the views of that subtree through
            // emptyBinding's fields.
            SummaryCardBinding2 emptyBinding = SummaryCardBinding2.bind(emptyView);

            return new RecyclerListBinding12(root, headerBinding, root /* container */, recyclerView, emptyBinding);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
