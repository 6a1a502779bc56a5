/*
 * Wraps the views of the list_screen6 layout: a button, a RecyclerView, a toolbar and one plain
 * view under a ConstraintLayout root. Callers may inflate with or without a parent. Every path
 * ends in bind, which looks up the four ids in order and throws naming the first one it cannot
 * find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListScreenBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final RecyclerView recyclerviewlist;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Kept as a plain View, so bind checks only that some view exists under
     * R.id.recyclerViewFooterHeader, not its class.
     */
    @NonNull
    public final View recyclerviewfooterheader;

    private ListScreenBinding6(@NonNull ConstraintLayout rootView, @NonNull Button button,
                        @NonNull RecyclerView recyclerviewlist, @NonNull Toolbar toolbar,
                        @NonNull View recyclerviewfooterheader) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerviewlist = recyclerviewlist;
        this.toolbar = toolbar;
        this.recyclerviewfooterheader = recyclerviewfooterheader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root has no container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attaching happens on the next line, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_screen6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding6 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The lookup order is button, list, toolbar, footer view. If the button and toolbar are
        // both absent, the message names R.id.listScreenButton.
        missingId: {
            id = R.id.listScreenButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.recyclerViewList;
            RecyclerView recyclerviewlist = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewlist == null) {
                break missingId;
            }

            id = R.id.listScreenToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recyclerViewFooterHeader;
            View recyclerviewfooterheader = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewfooterheader == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout, even after every
            // child was found.
            return new ListScreenBinding6((ConstraintLayout) rootView, button, recyclerviewlist, toolbar, recyclerviewfooterheader);
        }
        // Turns the failing id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
