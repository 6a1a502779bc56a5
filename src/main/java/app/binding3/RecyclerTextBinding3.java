/*
 * Binds the recycler_text3 layout, a LinearLayout holding a RecyclerView and a text view held as
 * emptyText. inflate inflates without attaching, adds the root to parent only when attachToParent
 * is true, and passes it to bind, which finds the list first and the text second and throws with
 * the first absent id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerTextBinding3 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    private RecyclerTextBinding3(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root rather than the parent, and
        // the parent still provides layout params.
        View root = inflater.inflate(R.layout.recycler_text3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RecyclerTextBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerTextRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Only reached when the list was found; if both views are absent the message names
            // recyclerTextRecyclerView.
            id = R.id.recyclerTextEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The cast to LinearLayout follows both lookups, so a wrong root type throws
            // ClassCastException rather than the missing-view error.
            return new RecyclerTextBinding3((LinearLayout) rootView, recyclerView, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
