/*
 * Binds a card whose root is a CardView to its single RecyclerView child, found under R.id.list.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final RecyclerView list;

    private RecyclerCardBinding(@NonNull CardView root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull View view) {
        // With only one view there is no labelled block: a missing list throws immediately with
        // its resource name, and the CardView cast runs only after the list is found.
        final RecyclerView list = ViewBindings.findChildViewById(view, R.id.list);
        if (list == null) {
            final String resourceName = view.getResources().getResourceName(R.id.list);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        return new RecyclerCardBinding((CardView) view, list);
    }
}
