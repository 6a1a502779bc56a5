/*
 * Wraps a view tree rooted in a LinearLayout that holds an image child and a text child, and
 * exposes both children as final fields. Instances come only from bind. inflate also calls bind
 * after inflating the layout. bind looks up each child by id and throws if either is absent, so a
 * returned object never has a null field.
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

public final class IconLabelBinding5 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    private IconLabelBinding5(
            @NonNull LinearLayout root,
            @NonNull ImageView iconView,
            @NonNull TextView labelView
    ) {
        this.root = root;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconLabelBinding5 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build the root's layout
        // params from it, while attaching is left to the next step; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.icon_label5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding5 bind(@NonNull View view) {
        // Each lookup first stores its id in id, so whichever lookup fails leaves id naming the
        // view that was not found. Lookups run in a fixed order, so the icon is reported first
        // when both children are missing.
        int id = R.id.icon_label_icon;
        missingId:
        {
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.icon_label_text;
            TextView labelView = ViewBindings.findChildViewById(view, id);
            if (labelView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root view is not a LinearLayout.
            return new IconLabelBinding5((LinearLayout) view, iconView, labelView);
        }
        // Reached when a required view is missing; id holds the one that was not found
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
