/*
 * Wraps the views of the toolbar_list3 layout: a text view, a nested button binding, a
 * RecyclerView and a toolbar under a CoordinatorLayout root. inflate passes the new root to bind.
 * bind looks up the four ids in order, binds the button subtree as soon as it is found, and throws
 * naming the first id that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarListBinding3 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final TextView textview;
    /**
     * This field is a binding for the subtree under R.id.addButtonLinear, built by
     * LinearButtonBinding.bind, not a plain view.
     */
    @NonNull
    public final LinearButtonBinding addbuttonlinear;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final Toolbar toolbar;

    private ToolbarListBinding3(@NonNull CoordinatorLayout rootView, @NonNull TextView textview,
                      @NonNull LinearButtonBinding addbuttonlinear, @NonNull RecyclerView recyclerview,
                      @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.textview = textview;
        this.addbuttonlinear = addbuttonlinear;
        this.recyclerview = recyclerview;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // Layout params come from parent while attaching stays separate. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.toolbar_list3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding3 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The lookup order is text, button subtree, list, toolbar. For example, if only the
        // toolbar is absent, id is R.id.toolbarListToolbar at exit.
        missingId: {
            id = R.id.toolbarListText;
            TextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            id = R.id.addButtonLinear;
            View addButtonLinear = ViewBindings.findChildViewById(rootView, id);
            if (addButtonLinear == null) {
                break missingId;
            }
            // Anything LinearButtonBinding.bind throws propagates immediately, before the list and
            // toolbar are checked and without the missing-id message.
            LinearButtonBinding binding_addbuttonlinear = LinearButtonBinding.bind(addButtonLinear);

            id = R.id.toolbarListRecycler;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.toolbarListToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout, after all four
            // children have resolved.
            return new ToolbarListBinding3((CoordinatorLayout) rootView, textview,
                    binding_addbuttonlinear, recyclerview, toolbar);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
