/*
 * Binds the card item layout: a root ConstraintLayout, an icon and four text views. An instance
 * comes either from bind, which wraps an existing view, or from the two inflate methods, both of
 * which end in bind. bind looks up the children by id in a fixed order and throws a
 * NullPointerException naming the first one missing. The one-argument inflate uses no parent, so
 * the inflated root gets no layout params from a parent. The three-argument form lets the caller
 * supply a parent for those params and optionally attach the result.
 */
package app.ui.binding4;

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

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The four TextView parameters sit apart and out of field order, so swapping two of them in
     * the call from bind compiles silently and binds text to the wrong field.
     */
    private CardItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView primaryText,
            @NonNull TextView secondaryText, @NonNull ConstraintLayout container,
            @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a ConstraintLayout fails here
            // only after primaryText and secondaryText have been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // container and the rootView argument are the same object, so the container field and
            // getRoot return the same view.
            return new CardItemBinding2((ConstraintLayout) rootView, primaryText, secondaryText, container, icon, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater still uses parent to build the root's layout
        // params. Attaching by hand below ensures bind receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.card_item2_binding4, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
