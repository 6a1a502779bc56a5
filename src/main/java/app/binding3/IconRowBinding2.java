/*
 * Inflates or wraps a row layout whose root is a LinearLayout and gives typed references to a
 * start icon, an end icon and a label. inflate inflates without attaching, optionally adds the
 * root to the parent, and then calls bind. bind looks up the three children in order and either
 * builds the binding or throws, naming the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final TextView label;

    private IconRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView startIcon,
            @NonNull ImageView endIcon, @NonNull TextView label) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the parent only supplies layout params. If attachToParent is
        // true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.icon_row2, parent, false);
        if (attachToParent) {
                        parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding2 bind(@NonNull View rootView) {
                // Holds the current lookup's ID, so a break leaves the failing ID for the error
                // message.
                int id;
missingId: {
            id = R.id.iconRowStartIcon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                                break missingId;
            }

            id = R.id.iconRowEndIcon;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                                break missingId;
            }

            id = R.id.iconRowLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                                break missingId;
            }

            // The LinearLayout cast runs after all three lookups. A root of another type throws
            // ClassCastException instead of the missing-view error.
            return new IconRowBinding2((LinearLayout) rootView, startIcon, endIcon, label);
        }
        // Example: if only iconRowLabel is absent, both icons are found first and the message
        // names that label's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
