/*
 * Inflates or wraps the card_icons layout and keeps typed references to its card, three icons,
 * three labels and a nested detail binding. inflateWithParent inflates the layout unattached, adds
 * it to the parent only on request, then passes the root to bind. bind looks up every required
 * child by id in a fixed order. It either returns a binding with every field set or throws
 * NullPointerException naming the first id it could not find, so callers never receive a partial
 * binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardIconsBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind gets it by casting the view it is given, so the layout's root
     * must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CardView cardView;
    /**
     * Holds the binding made from the view under layout_detail rather than the raw view, so that
     * layout's children are reached through this object.
     */
    @NonNull
    public final SummaryCardBinding2 detailBinding;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private CardIconsBinding(@NonNull LinearLayout rootLayout, @NonNull CardView cardView, @NonNull SummaryCardBinding2 detailBinding, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.detailBinding = detailBinding;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so a given parent still
     * supplies layout params; when attachToParent is true, parent must be non-null because addView
     * is called on it directly.
     */
    @NonNull
    public static CardIconsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.card_icons, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static CardIconsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id,
        // and only a complete run reaches the return inside it. For example, if iv_icon_two is
        // absent, id is R.id.iv_icon_two at the break, the five later lookups are skipped, and the
        // message names that id.
        missingId: {
            id = R.id.cv_icons;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iv_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.iv_icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.tv_label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.tv_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.tv_label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.layout_detail;
            View detailBinding = ViewBindings.findChildViewById(rootView, id);
            if (detailBinding == null) {
                break missingId;
            }
            // The included layout is handed to its own binding class, and the object it returns is
            // what gets stored.
            SummaryCardBinding2 detail = SummaryCardBinding2.bind(detailBinding);

            // The cast assumes the root is a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new CardIconsBinding((LinearLayout) rootView, cardView, detail, iconOne, iconTwo,
                    iconThree, labelOne, labelTwo, labelThree);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
