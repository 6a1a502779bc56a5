/*
 * Binds the card_images layout, whose FrameLayout root holds a card with two images and two text
 * views. inflateWithParent inflates the layout unattached, optionally adds it to the parent, and
 * delegates to bind. bind casts the root, then looks up five children by id in order. It returns a
 * complete binding or throws NullPointerException for the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardImagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * This is the same object as rootLayout, because bind passes the cast root for both fields
     * instead of looking up a child.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final TextView textOne;
    /**
     * Filled from the tv_message id, so the layout must keep that id on this view.
     */
    @NonNull
    public final TextView textTwo;

    private CardImagesBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull CardView cardView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull TextView textOne, @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.cardView = cardView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * When attachToParent is true, parent must be non-null because the view is added to it
     * directly.
     */
    @NonNull
    public static CardImagesBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.card_images, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static CardImagesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // A failed lookup breaks out with id naming that view. For example, a missing iv_image_two
        // skips the tv_text_one and tv_message lookups, and the message reports iv_image_two.
        missingId: {
            // The cast runs before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException even if every child exists.
            FrameLayout frameContainer1 = (FrameLayout) rootView;

            id = R.id.cv_images;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_image_one;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.iv_image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.tv_text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            return new CardImagesBinding(frameContainer1, frameContainer1, cardView, imageOne, imageTwo,
                    textOne, textTwo);
        }
        // Reached only through a break; the numeric id is turned into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
