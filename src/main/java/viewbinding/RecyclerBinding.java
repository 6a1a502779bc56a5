/*
 * Binds a layout holding one RecyclerView, found by the id ViewIds.recyclerView under a root view.
 * inflate places the layout LayoutIds.recyclerList into the parent and binds the parent, so the
 * parent becomes the root. bind fails with a NullPointerException naming the id when the
 * RecyclerView is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tz0.LayoutIds;
import tz0.ViewIds;

public final class RecyclerBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(
            @NonNull View rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Guards at runtime, since @NonNull alone does not stop a null parent from arriving.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent attaches the views to it, so bind receives the parent rather
        // than the inflated layout.
        inflater.inflate(LayoutIds.recyclerList, parent);
        return bind(parent);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int viewId = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new RecyclerBinding(rootView, recyclerView);
    }
}
