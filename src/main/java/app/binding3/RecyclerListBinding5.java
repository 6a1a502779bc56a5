/*
 * Wraps the recycler_list5 layout, whose root is itself the RecyclerView. Both fields hold that
 * one view, so bind does no child lookups and has no missing-id error.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class RecyclerListBinding5 implements ViewBinding {
    @NonNull
    private final RecyclerView rootList;
    /**
     * Same instance as rootList, exposed as a public field.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding5(@NonNull RecyclerView rootList, @NonNull RecyclerView recyclerView) {
        this.rootList = rootList;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootList;
    }

    @NonNull
    public static RecyclerListBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_list5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding5 bind(@NonNull View rootView) {
        // Without this check a null would pass both casts and produce a binding whose fields are
        // null; instead it throws a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView castView = (RecyclerView) rootView;
        return new RecyclerListBinding5((RecyclerView) rootView, castView);
    }
}
