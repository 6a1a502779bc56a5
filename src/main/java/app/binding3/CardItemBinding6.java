/*
 * Holds typed references to the views of the card_item6 layout, whose root is a MaterialCardView
 * holding one text view and one image view. inflate builds the layout from resources and passes
 * the new root to bind. bind can also be called on a root inflated elsewhere. It looks up each
 * child by id once, so the public fields stay fixed for the life of the holder.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardItemBinding6 implements ViewBinding {
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    private final MaterialCardView rootCard;

    private CardItemBinding6(@NonNull MaterialCardView rootCard, @NonNull AppCompatTextView textView, @NonNull AppCompatImageView imageView) {
        this.rootCard = rootCard;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull

    public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params for the new
        // root. When attachToParent is true, parent must be non-null, because addView is then
        // called on it directly.
        View root = inflater.inflate(R.layout.card_item6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static CardItemBinding6 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // When a lookup fails, the block is left with id still holding the id that was being
        // searched for. For example, if the text view is found but the image is not, the exception
        // names card_item_image.
        missingId:  {
            id = R.id.card_item_text;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.card_item_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a MaterialCardView; any other type makes this cast throw
            // ClassCastException.
            return new CardItemBinding6((MaterialCardView) rootView, textView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
