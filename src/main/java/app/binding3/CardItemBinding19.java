/*
 * Gives typed access to the card, image, three texts and two dividers in the card_item19 layout.
 * inflate builds the layout and forwards its root to bind. bind resolves each child id in turn and
 * either returns a binding holding all seven children plus the root, or throws naming the first id
 * it could not find. Only the three-argument inflate is offered, so callers must state a parent
 * and an attach choice.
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

public final class CardItemBinding19 implements ViewBinding {
    /**
     * Root of the bound layout, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;

    /**
     * Only bind calls this, so each argument has already been checked for null.
     */
    private CardItemBinding19(@NonNull ConstraintLayout root,
                              @NonNull CardView card,
                              @NonNull ImageView image,
                              @NonNull TextView text1,
                              @NonNull TextView text2,
                              @NonNull TextView text3,
                              @NonNull View divider1,
                              @NonNull View divider2) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater receives parent but never attaches, so bind always gets the layout's own root
     * rather than the parent; attaching is done by addView below. With attachToParent true, parent
     * must not be null.
     */
    @NonNull
    public static CardItemBinding19 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item19, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from resIdCard to resIdDivider2, and id is overwritten just before each one, so
     * on failure it names the first absent view. If text1 and text2 are found but resIdCardText3
     * is not, the nest exits with id set to resIdCardText3.
     */
    @NonNull
    public static CardItemBinding19 bind(@NonNull View view) {
        int id = R.id.resIdCard;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = R.id.resIdCardImage;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.resIdCardText1;
                TextView text1 = ViewBindings.findChildViewById(view, id);
                if (text1 != null) {
                    id = R.id.resIdCardText2;
                    TextView text2 = ViewBindings.findChildViewById(view, id);
                    if (text2 != null) {
                        id = R.id.resIdCardText3;
                        TextView text3 = ViewBindings.findChildViewById(view, id);
                        if (text3 != null) {
                            id = R.id.resIdDivider1;
                            View divider1 = ViewBindings.findChildViewById(view, id);
                            if (divider1 != null) {
                                id = R.id.resIdDivider2;
                                View divider2 = ViewBindings.findChildViewById(view, id);
                                if (divider2 != null) {
                                    // The root cast is done last, only once all children exist.
                                    return new CardItemBinding19((ConstraintLayout) view, card, image, text1, text2, text3, divider1, divider2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The full resource name of the failed id goes into the NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
