/*
 * Binds the card item layout, whose root is a CardView, to typed fields for its photo, badge,
 * title, subtitle, price and caption. inflate creates the layout and passes its root to bind, and
 * bind can also take a root the caller already has. rootView and cardView end up pointing at the
 * same root object, because cardView is taken by a cast rather than by a lookup. A returned
 * binding has every child found; otherwise bind throws with the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * CardItem Binding
 */
public final class CardItemBinding11 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundedImageView photo;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final AppCompatTextView caption;

    private CardItemBinding11(
            @NonNull CardView rootView,
            @NonNull CardView cardView,
            @NonNull RoundedImageView photo,
            @NonNull ImageView badge,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView price,
            @NonNull AppCompatTextView caption) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.photo = photo;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.caption = caption;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding11 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added with addView only when asked, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.card_item11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding11 bind(@NonNull View rootView) {
        int id;
        // A break from any check below lands after this block with id set to the id that failed,
        // and that id feeds the exception message.
        missingId:
        {
            // The root itself doubles as the cardView field. This cast runs before any lookup, so
            // a root that is not a CardView fails with ClassCastException rather than with the
            // missing-view message.
            CardView cardView = (CardView) rootView;

            // Lookups run in this order. If both the photo and the caption were absent, only
            // card_item_photo would be reported.
            id = R.id.card_item_photo;
            RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.card_item_badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.card_item_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.card_item_subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.card_item_price;
            AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.card_item_caption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is passed twice, once as the private root and once as the public cardView.
            return new CardItemBinding11(
                    (CardView) rootView, cardView, photo, badge, title, subtitle, price, caption);
        }
        // getResourceName turns the failing int id back into a readable name, such as one ending
        // in id/card_item_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
