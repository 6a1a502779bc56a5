/*
 * Binds a card layout whose root is a CardView, exposing a rounded image, a content
 * ConstraintLayout and three text views as final fields. inflate loads card_image_item and
 * delegates to bind, while bind alone works on a root inflated elsewhere. Every child is looked up
 * before construction, and the first missing one aborts with an exception naming its ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CardImageItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * Parameter order differs from field order, with image and layout ahead of the texts. The
     * three texts share one type, so an argument swap compiles and mislabels them.
     */
    private CardImageItemBinding(
            @NonNull final CardView rootView,
            @NonNull final RoundedImageView imageView,
            @NonNull final ConstraintLayout layout,
            @NonNull final CardView cardView,
            @NonNull final AppCompatTextView firstText,
            @NonNull final AppCompatTextView secondText,
            @NonNull final AppCompatTextView thirdText
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.cardView = cardView;
        this.imageView = imageView;
        this.layout = layout;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent
    ) {
        // The parent only provides layout params here; attaching happens below when attachToParent
        // is true, which then needs a non-null parent.
        final View root = inflater.inflate(R.layout.card_image_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CardImageItemBinding bind(@NonNull final View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is set before every lookup, so after a break it holds the ID that failed. For
        // example, a layout lacking cardFooterText leaves id equal to R.id.cardFooterText.
        missingId: {
            id = R.id.cardImage;
            final RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);

            if (imageView == null) {
                break missingId;
            }

            id = R.id.cardContent;
            final ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);

            if (layout == null) {
                break missingId;
            }

            // The cast happens after the image and layout lookups, so a non-card root missing
            // either of them reports the missing view first.
            final CardView cardView = (CardView) rootView;
            id = R.id.cardHeadingText;
            final AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);

            if (firstText == null) {
                break missingId;
            }

            id = R.id.cardBodyText;
            final AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);

            if (secondText == null) {
                break missingId;
            }

            id = R.id.cardFooterText;
            final AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);

            if (thirdText == null) {
                break missingId;
            }

            // The cast root is passed both as rootView and as cardView, so getRoot() and the
            // cardView field return the same object.
            return new CardImageItemBinding(cardView, imageView, layout, cardView, firstText, secondText, thirdText);
        }

        // Only reached through a break; the resource name of the failing ID goes into the message.
        final String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
