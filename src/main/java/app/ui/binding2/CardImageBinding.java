/*
 * Binds a MaterialCardView whose children are a ConstraintLayout, an icon image, and title and
 * detail texts. bind walks the required ids in a fixed order and stops at the first null lookup,
 * throwing with that id's resource name. On success it returns a holder whose getRoot and cardView
 * both point at the root card.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/** Binding holding an image and two texts inside a card. */
public final class CardImageBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;

    private CardImageBinding(@NonNull MaterialCardView rootCard,
                             @NonNull ConstraintLayout layout,
                             @NonNull ImageView iconImage,
                             @NonNull MaterialCardView cardView,
                             @NonNull TextView titleText,
                             @NonNull TextView detailText) {
        this.rootCard = rootCard;
        this.layout = layout;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if cardTitleText is absent, id equals
        // R.id.cardTitleText when the throw is reached.
        int id = R.id.cardLayout;
        ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = R.id.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The card is not searched for: the root is cast and reused as cardView, and this
                // cast only runs once layout and icon were found.
                MaterialCardView cardView = (MaterialCardView) rootView;
                id = R.id.cardTitleText;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.cardDetailText;
                    TextView detail = ViewBindings.findChildViewById(rootView, id);
                    if (detail != null) {
                        return new CardImageBinding((MaterialCardView) rootView,
                                layout, icon, cardView, title, detail);
                    }
                }
            }
        }
        // getResourceName reports the full name of the failed id, so the message points at the
        // view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
