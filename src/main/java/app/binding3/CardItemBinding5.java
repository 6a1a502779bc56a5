/*
 * Holds typed references to the views of a card item layout whose root is a MaterialCardView: an
 * icon image and title, subtitle and footer texts. bind takes a root view that already exists and
 * looks up the children in a fixed order. It either builds an immutable holder from them or
 * throws, naming the first view it could not find.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class CardItemBinding5 implements ViewBinding {
    /**
     * Returned by getRoot. bind sets it to the same object as cardView, because both come from
     * casting the root view that was passed in.
     */
    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final MaterialTextView itemTitleText;

    @NonNull
    public final MaterialTextView itemSubtitleText;

    @NonNull
    public final MaterialTextView itemFooterText;

    /**
     * Private, so instances come only from bind, which has already checked that each found child
     * is non-null before calling here.
     */
    private CardItemBinding5(@NonNull MaterialCardView rootCard, @NonNull AppCompatImageView iconImage,
            @NonNull MaterialCardView cardView, @NonNull MaterialTextView itemTitleText,
            @NonNull MaterialTextView itemSubtitleText, @NonNull MaterialTextView itemFooterText) {
        this.rootCard = rootCard;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.itemTitleText = itemTitleText;
        this.itemSubtitleText = itemSubtitleText;
        this.itemFooterText = itemFooterText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardItemBinding5 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so after a break it still holds the id of the view
        // that failed. If the icon is found but the title text is not, id is R.id.item_title_text
        // when control leaves the block.
        missingId: {
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // cardView is the root itself, not a child lookup. A root that is not a
            // MaterialCardView throws ClassCastException here, after the icon check but before any
            // text view is checked.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.item_title_text;
            MaterialTextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleText == null) {
                break missingId;
            }

            id = R.id.item_subtitle_text;
            MaterialTextView itemSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitleText == null) {
                break missingId;
            }

            id = R.id.item_footer_text;
            MaterialTextView itemFooterText = ViewBindings.findChildViewById(rootView, id);
            if (itemFooterText == null) {
                break missingId;
            }

            return new CardItemBinding5((MaterialCardView) rootView, iconImage, cardView,
                    itemTitleText, itemSubtitleText, itemFooterText);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
