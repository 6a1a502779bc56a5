/*
 * Holds typed references to the views of the card item layout so callers can reach them without
 * repeated lookups. inflate builds the layout from its resource and hands the result to bind. bind
 * finds each required child by id and either returns a filled binding or throws an exception
 * naming the first id it could not find. The root must itself be a CardView, and it is stored
 * twice: as the private root returned by getRoot and as the public cardView field.
 */
package app.binding;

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

public final class CardItemBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageView imageView;

    private CardItemBinding(
            @NonNull CardView rootCardView,
            @NonNull ImageView imageView,
            @NonNull CardView cardView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView
    ) {
        this.rootView = rootCardView;
        this.cardView = cardView;
        this.contentLayout = constraintLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // Passing the parent while forcing attach to false lets LayoutInflater build layout params
        // from the parent without adding the view. The add below happens separately, so a true
        // attachToParent needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.card_item_binding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        // resId always holds the id of the lookup in progress, so a failed check reports exactly
        // that id. For example, if the image is found but cardContentLayout is not, the message
        // names cardContentLayout.
        int resId = R.id.cardImageView;
        ImageView imageView = ViewBindings.findChildViewById(view, resId);
        if (imageView != null) {
            // Throws ClassCastException if the root view is not a CardView; this cast is reached
            // only after the image lookup succeeds.
            CardView cardView = (CardView) view;
            resId = R.id.cardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, resId);
            if (contentLayout != null) {
                resId = R.id.cardTitleView;
                TextView titleView = ViewBindings.findChildViewById(view, resId);
                if (titleView != null) {
                    resId = R.id.cardSubtitleView;
                    TextView subtitleView = ViewBindings.findChildViewById(view, resId);
                    if (subtitleView != null) {
                        return new CardItemBinding(
                                cardView,
                                imageView,
                                cardView,
                                contentLayout,
                                titleView,
                                subtitleView
                        );
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id back
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
