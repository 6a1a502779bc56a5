/*
 * Holds typed references to the views of the card_item20 layout so callers can reach them without
 * repeated lookups. inflate builds the layout and hands it to bind. bind finds each required child
 * by id, one at a time, and either returns a binding holding all of them or throws a
 * NullPointerException naming the first child it could not find. The root FrameLayout is stored
 * twice, as rootView and as frameContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding20 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CardView cardView;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    private CardItemBinding20(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CardView cardView,
            @NonNull FrameLayout frameContainer,
            @NonNull ImageView imageIcon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.frameContainer = frameContainer;
        this.imageIcon = imageIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding20 bind(@NonNull View view) {
        // id always holds the id of the lookup in progress. Each else branch below overwrites it,
        // so the final exception names the first absent view. If contentLayout is missing, id
        // keeps this initial value.
        int id = R.id.cardItemContentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            int cardViewId = R.id.cardItemCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, cardViewId);
            if (cardView != null) {
                // The root is cast here, after two children are found but before the rest. A root
                // that is not a FrameLayout therefore fails at this point with ClassCastException,
                // not with the missing-view exception.
                FrameLayout frameContainer = (FrameLayout) view;
                int imageIconId = R.id.cardItemImage;
                ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(view, imageIconId);
                if (imageIcon != null) {
                    int titleTextId = R.id.cardItemTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
                    if (titleText != null) {
                        int subtitleTextId = R.id.cardItemSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, subtitleTextId);
                        if (subtitleText != null) {
                            int labelTextId = R.id.cardItemLabelText;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(view, labelTextId);
                            if (labelText != null) {
                                return new CardItemBinding20(
                                        frameContainer, contentLayout, cardView, frameContainer,
                                        imageIcon, titleText, subtitleText, labelText);
                            }
                            id = labelTextId;
                        } else {
                            id = subtitleTextId;
                        }
                    } else {
                        id = titleTextId;
                    }
                } else {
                    id = imageIconId;
                }
            } else {
                id = cardViewId;
            }
        }
        // Reached only when a view is missing. For example, if imageIcon and labelText are both
        // absent, id was set to R.id.cardItemImage and the later lookups never ran.
        // getResourceName turns that id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardItemBinding20 inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup viewGroup,
                                            boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters.
        // Attaching happens separately below, and viewGroup is used only when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.card_item20, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
