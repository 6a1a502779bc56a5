/*
 * Holds direct references to the children of an inflated card layout whose root is a CardView, so
 * callers can reach the image and both texts without looking them up again. inflate builds the
 * view tree and passes its root to bind. bind finds every required child and then either returns a
 * fully filled binding or throws, so a caller never gets a binding with only some of its fields
 * set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * ViewBinding for the card_image_text layout resource.
 */
public final class CardImageTextBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private CardImageTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageTextBinding bind(@NonNull View view) {
        // The root is cast rather than looked up, because ViewBindings.findChildViewById searches
        // only the descendants of view and never matches view itself.
        CardView rootView = (CardView) view;
        int id = R.id.card_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        // Each lookup runs only after the one before it succeeded, and id is reassigned before
        // each one, so on failure id names the first view that is missing.
        if (imageView != null) {
            id = R.id.card_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.card_subtitle_text;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    return new CardImageTextBinding(rootView, rootView, imageView, titleText, subtitleText);
                }
            }
        }
        // For example, if only the title is absent, id is still R.id.card_title_text and the
        // message ends with that ID's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root rather than the parent, so
        // bind always receives the card itself; addView then attaches it by hand, which needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.card_image_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
