/*
 * Binds a FrameLayout that holds one RecyclerView, either by inflating R.layout.recycler_container
 * first or by wrapping a view that is already inflated.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerContainerBinding implements ViewBinding {
    @NonNull private final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerContainerBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater and adds the view to parent only when attachToParent is true;
     * parent must then be non-null.
     */
    @NonNull
    public static RecyclerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerContainerBinding bind(@NonNull View rootView) {
        // With a single view the null check throws early instead of nesting, and the error names
        // R.id.containerRecycler.
        int id = R.id.containerRecycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The FrameLayout cast runs only after the list is found; any other root type throws
        // ClassCastException here.
        return new RecyclerContainerBinding((FrameLayout) rootView, recyclerView);
    }
}
