/*
 * Holds typed references to the views of the card_grid layout so callers can reach them without
 * repeated id lookups. Either inflate overload creates the layout and hands its root to bind, or
 * callers call bind on a view they already inflated. bind looks up each required child by id in a
 * fixed order and fails on the first one absent. Every reference is final and set once in the
 * private constructor, so a binding exists only when the root and all nine child views were found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardGridBinding implements ViewBinding {
    /**
     * Top view of the layout; kept private and exposed only through getRoot, which narrows the
     * ViewBinding return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final AppCompatTextView text3;
    @NonNull
    public final AppCompatTextView text4;
    @NonNull
    public final View divider;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded; it stores
     * the views as given, without further checks.
     */
    private CardGridBinding(@NonNull ConstraintLayout root,
                            @NonNull CardView card,
                            @NonNull ImageView image1,
                            @NonNull ImageView image2,
                            @NonNull ImageView image3,
                            @NonNull AppCompatTextView text1,
                            @NonNull AppCompatTextView text2,
                            @NonNull AppCompatTextView text3,
                            @NonNull AppCompatTextView text4,
                            @NonNull View divider) {
        this.root = root;
        this.card = card;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the root's own layout attributes from the XML are
     * not resolved against any container until the caller adds it somewhere.
     */
    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so matching layout parameters can be built, always with
     * attach false, then adds the root itself when attachToParent is set; a true flag therefore
     * needs a non-null parent. The root goes straight to bind, so a layout lacking any required id
     * throws here.
     */
    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested under the previous one's null check, and id is reassigned before each
     * lookup, so when one fails id still holds the id that was not found. For example, if card and
     * image1 are found but resIdImage2 is absent, control drops out of the nest with id equal to
     * resIdImage2 and the exception names it.
     */
    @NonNull
    public static CardGridBinding bind(@NonNull View view) {
        int id = R.id.resIdGridCard;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = R.id.resIdImage1;
            ImageView image1 = ViewBindings.findChildViewById(view, id);
            if (image1 != null) {
                id = R.id.resIdImage2;
                ImageView image2 = ViewBindings.findChildViewById(view, id);
                if (image2 != null) {
                    id = R.id.resIdImage3;
                    ImageView image3 = ViewBindings.findChildViewById(view, id);
                    if (image3 != null) {
                        id = R.id.resIdGridText1;
                        AppCompatTextView text1 = ViewBindings.findChildViewById(view, id);
                        if (text1 != null) {
                            id = R.id.resIdGridText2;
                            AppCompatTextView text2 = ViewBindings.findChildViewById(view, id);
                            if (text2 != null) {
                                id = R.id.resIdGridText3;
                                AppCompatTextView text3 = ViewBindings.findChildViewById(view, id);
                                if (text3 != null) {
                                    id = R.id.resIdGridText4;
                                    AppCompatTextView text4 = ViewBindings.findChildViewById(view, id);
                                    if (text4 != null) {
                                        id = R.id.resIdDivider;
                                        View divider = ViewBindings.findChildViewById(view, id);
                                        if (divider != null) {
                                            // The root is cast to ConstraintLayout only after all
                                            // children were found; a root of another type fails
                                            // here with a ClassCastException instead of the
                                            // missing-view message.
                                            return new CardGridBinding((ConstraintLayout) view, card, image1, image2, image3, text1, text2, text3, text4, divider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // message; an id with no resource entry makes this call throw instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
