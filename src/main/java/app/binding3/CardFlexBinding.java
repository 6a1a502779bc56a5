/*
 * Gives typed access to the views of the card_flex layout: inflate builds the view tree and hands
 * its root to bind, which looks up seven required child views by id and uses the root CardView
 * itself as badgeCard. The lookups run in a fixed order, each nested inside the success of the one
 * before, so the first absent id stops the chain and is reported by name in a
 * NullPointerException. Every field is final and refers into the same tree that getRoot() returns.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.obvivio.basic.R;

public final class CardFlexBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot(); it is private, so callers reach it only
     * through that method.
     */
    @NonNull
    private final CardView rootCard;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final ConstraintLayout summaryLayout;
    /**
     * Same object as rootCard, because bind assigns the root view here instead of looking up a
     * child id.
     */
    @NonNull
    public final CardView badgeCard;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView priceText;

    private CardFlexBinding(@NonNull CardView rootCard, @NonNull Button actionButton,
            @NonNull ConstraintLayout detailLayout, @NonNull ConstraintLayout summaryLayout,
            @NonNull CardView badgeCard, @NonNull FlexboxLayout tagsLayout, @NonNull TextView titleText,
            @NonNull TextView bodyText, @NonNull TextView priceText) {
        this.rootCard = rootCard;
        this.actionButton = actionButton;
        this.detailLayout = detailLayout;
        this.summaryLayout = summaryLayout;
        this.badgeCard = badgeCard;
        this.tagsLayout = tagsLayout;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * Inflates with attachToRoot false so that the parent only supplies layout params, then adds
     * the view itself when asked; the returned binding therefore wraps the card, not the parent.
     * If attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static CardFlexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_flex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFlexBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so when a lookup returns null it names the
        // missing view; for example, if resIdCardTags is absent the chain stops after
        // summaryLayout and the message reports resIdCardTags.
        int id;
        id = R.id.resIdCardAction;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.resIdCardDetail;
            ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailLayout != null) {
                id = R.id.resIdCardSummary;
                ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (summaryLayout != null) {
                    // The root is cast to CardView for badgeCard, so a root of any other type
                    // throws ClassCastException here.
                    CardView badgeCard = (CardView) rootView;
                    id = R.id.resIdCardTags;
                    FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tagsLayout != null) {
                        id = R.id.resIdCardTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.resIdCardBody;
                            TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                id = R.id.resIdCardPrice;
                                TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (priceText != null) {
                                    return new CardFlexBinding((CardView) rootView, actionButton, detailLayout, summaryLayout, badgeCard, tagsLayout, titleText, bodyText, priceText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns id into its fully
        // qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
