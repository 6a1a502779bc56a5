/*
 * Wraps the recycler_list7 layout: a LinearLayout root holding one RecyclerView. inflate hands the
 * root to bind. bind finds the RecyclerView by id and throws a NullPointerException naming the id
 * if it is absent.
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

public final class RecyclerListBinding7 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerview;

    private RecyclerListBinding7(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // parent lends layout params but is attached to only below, so it must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_list7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding7 bind(@NonNull View rootView) {
        // With a single required child there is nothing to break out of, so the missing-id case is
        // handled inline.
        int id = R.id.recyclerView;
        RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
        if (recyclerview == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new RecyclerListBinding7((LinearLayout) rootView, recyclerview);
    }
}
