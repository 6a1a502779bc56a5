/*
 * Exposes the card, image and text views of the card_image_text3 layout, whose root is a
 * ConstraintLayout, as typed fields. inflate creates the tree without attaching it, attaches it
 * only on request, and hands the root to bind; bind looks up the three child ids in order and
 * either constructs the binding or throws with the resource name of the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardImageTextBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private CardImageTextBinding3(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below so that the inflated root, not the parent, is what
        // bind receives; the parent here only supplies layout params.
        View root = inflater.inflate(R.layout.card_image_text3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CardImageTextBinding3 bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view's id, which the code after the
        // block converts to a resource name.
        missingId: {
            id = R.id.cardImageTextCardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardImageTextImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.cardImageTextTextView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast runs only after the three lookups pass, so a root of another type ends in
            // ClassCastException rather than the missing-view message.
            return new CardImageTextBinding3((ConstraintLayout) rootView, cardView, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
