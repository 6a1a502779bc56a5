/*
 * Gives typed access to the card_text_grid layout: a CardView root with a nested ConstraintLayout
 * and six TextViews, each held in a final public field. inflate creates the view tree without
 * letting the inflater attach it, adds it to the parent if asked, then hands it to bind. bind
 * resolves the seven children in a fixed order and builds the binding only when every one is
 * present. Otherwise it throws an exception naming the first id it could not find. The instance
 * keeps no state beyond these references.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardTextGridBinding implements ViewBinding {
    /**
     * The root card, kept private and returned by getRoot typed as CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    /**
     * Private, so every instance comes from bind with all seven children already resolved.
     */
    private CardTextGridBinding(@NonNull CardView rootView, @NonNull ConstraintLayout layout,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6) {
        this.rootView = rootView;
        this.layout = layout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTextGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated card as the return value while still using parent to
        // build its layout params. A null parent together with attachToParent true makes addView
        // throw NullPointerException.
        final View view = inflater.inflate(R.layout.card_text_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardTextGridBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // The lookups run in order: the grid layout first, then text1 through text6. If text3 and
        // text5 are both missing, the search stops at text3, so only that name reaches the
        // exception and text5 is never looked up.
        missingId: {
            id = R.id.resIdGridLayout;
            ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.resIdGridText1;
            TextView text1 = ViewBindings.findChildViewById(view, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.resIdGridText2;
            TextView text2 = ViewBindings.findChildViewById(view, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.resIdGridText3;
            TextView text3 = ViewBindings.findChildViewById(view, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.resIdGridText4;
            TextView text4 = ViewBindings.findChildViewById(view, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.resIdGridText5;
            TextView text5 = ViewBindings.findChildViewById(view, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.resIdGridText6;
            TextView text6 = ViewBindings.findChildViewById(view, id);
            if (text6 == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, and a non-CardView root
            // throws ClassCastException here.
            return new CardTextGridBinding((CardView) view, layout, text1, text2, text3, text4,
                    text5, text6);
        }
        // getResourceName resolves the failed id, the last value assigned to id, into its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
