/*
 * Binds the relative_label layout, a RelativeLayout root holding an icon and three text views.
 * inflate creates it and calls bind, which looks up the children by id in order and throws a
 * NullPointerException naming the first absent one. The root is also exposed as the container
 * field, so container and getRoot return the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RelativeLabelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    /**
     * Not found by id: bind assigns the root view itself.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private RelativeLabelBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView labelText,
            @NonNull RelativeLayout container,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.labelText = labelText;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeLabelBinding bind(@NonNull View view) {
        // If icon is missing, id keeps this value. Otherwise each else branch below replaces it
        // with the failing lookup's id.
        int id = R.id.relativeLabelIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            int labelTextId = R.id.relativeLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, labelTextId);
            if (labelText != null) {
                // The root is cast after icon and labelText are found and before titleText. A root
                // of another class fails here with ClassCastException, so a later missing child
                // goes unreported.
                RelativeLayout container = (RelativeLayout) view;
                int titleTextId = R.id.relativeLabelTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
                if (titleText != null) {
                    int subtitleTextId = R.id.relativeLabelSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, subtitleTextId);
                    if (subtitleText != null) {
                        // container is passed twice, once as rootView and once as the container
                        // field.
                        return new RelativeLabelBinding(
                                container, icon, labelText, container,
                                titleText, subtitleText);
                    }
                    id = subtitleTextId;
                } else {
                    id = titleTextId;
                }
            } else {
                id = labelTextId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RelativeLabelBinding inflate(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup viewGroup,
                                               boolean attachToParent) {
        // Inflates without attaching. The view is added to viewGroup only when attachToParent is
        // true, then bound either way.
        View inflate = layoutInflater.inflate(R.layout.relative_label, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
