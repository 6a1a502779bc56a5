/*
 * Wraps an inflated card layout, keeping the card root, its image and its label. inflate builds
 * the view tree and passes it to bind, which looks up each child by id and stops at the first one
 * it cannot find. The root and card fields refer to the same card view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardImageTextBinding4 implements ViewBinding {
    @NonNull
    private final MaterialCardView root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView label;

    private CardImageTextBinding4(@NonNull MaterialCardView root, @NonNull ImageView image,
            @NonNull MaterialCardView card, @NonNull TextView label) {
        this.root = root;
        this.image = image;
        this.card = card;
        this.label = label;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view. Attaching is done next, only when asked, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.card_image_text4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardImageTextBinding4 bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a null result that falls out of this
        // block leaves id naming the missing view.
        missingId: {
            id = R.id.cardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // The root itself is the card; a root of any other type raises ClassCastException
                // here.
                MaterialCardView card = (MaterialCardView) rootView;
                id = R.id.cardLabel;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new CardImageTextBinding4(card, image, card, label);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
