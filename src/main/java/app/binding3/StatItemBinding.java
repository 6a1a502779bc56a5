/*
 * Binds the stat item layout. bind finds the icon and three text views by id under the root, casts
 * the root to ConstraintLayout and builds a binding of final references. inflate creates the view
 * tree detached, optionally adds it to a parent and then binds it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * ViewBinding wrapper for {@code LayoutIds2.statItem}.
 */
public final class StatItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final ImageView icon;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView valueText;

    private StatItemBinding(@NonNull ConstraintLayout root,
                        @NonNull ImageView icon,
                        @NonNull TextView titleText,
                        @NonNull TextView subtitleText,
                        @NonNull TextView valueText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return root; }

    /** Binds the root view from {@code LayoutIds2.statItem}. */
    @NonNull public static StatItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so a failed check leaves the absent view's id for the
        // error message.
        int id;
        id = R.id.statItemIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        // The four checks are nested, so the first absent view ends the search. The root cast runs
        // only after all four succeed, and a non-ConstraintLayout root then throws
        // ClassCastException.
        if (icon != null) {
            id = R.id.statItemTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.statItemSubtitle;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.statItemValue;
                    TextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        return new StatItemBinding((ConstraintLayout) rootView, icon, titleText, subtitleText, valueText);
                    }
                }
            }
        }
        // getResourceName turns id into a package:id/name string. For example, if only the value
        // text is absent, id is R.id.statItemValue and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflates the stat item layout from {@code LayoutIds2.statItem}. */
    @NonNull public static StatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which
        // bind expects. A true attachToParent needs a non-null parent, because addView is called
        // on it directly.
        View root = inflater.inflate(R.layout.stat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
