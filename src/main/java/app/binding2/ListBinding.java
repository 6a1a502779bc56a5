/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView and a MaterialTextView. bind looks
 * them up in that order and either returns a complete binding or throws.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class ListBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final MaterialTextView emptyText;

    private ListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView, @NonNull MaterialTextView emptyText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public static ListBinding bind(@NonNull View view) {
        int id;
        id = R.id.recyclerView;

        // If the RecyclerView is missing, the emptyText lookup is skipped and the exception names
        // the recyclerView ID.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.emptyText;

            MaterialTextView emptyText = ViewBindings.findChildViewById(view, id);
            if (emptyText != null) {
                // Casting the root to LinearLayout means a layout with a different root view type
                // fails here, even when both children exist.
                return new ListBinding((LinearLayout) view, recyclerView, emptyText);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
