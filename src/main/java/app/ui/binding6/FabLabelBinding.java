/*
 * Binds the fab_label layout, whose views are inflated straight into a caller's parent rather than
 * under a root of their own. inflate attaches the layout to parent and then binds parent itself.
 * As a result, getRoot returns that parent, and the lookups for fab and fabLabel search all of its
 * children, including any it had before.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabLabelBinding implements ViewBinding {

    /**
     * A plain View rather than a layout type. After inflate it is the parent that was passed in,
     * so no cast is made.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final TextView label;

    private FabLabelBinding(@NonNull View rootView, @NonNull FloatingActionButton fab,
                            @NonNull TextView label) {
        this.rootView = rootView;
        this.fab = fab;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FabLabelBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent) {
        // A parent is required: a null one fails here with the message parent, before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so no addView follows.
        inflater.inflate(R.layout.fab_label, parent);
        // Binding parent, not the inflated result, means the lookups see the new views as children
        // of parent.
        return bind(parent);
    }

    @NonNull
    public static FabLabelBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.fabLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new FabLabelBinding(rootView, fab, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
