/*
 * Binds a ConstraintLayout-rooted card layout with a card container and five text views, taking
 * its IDs from ViewIds rather than the app's R class. Field names differ from the IDs they are
 * bound to. firstText, secondText and thirdText hold the cardTitleText, cardSubtitleText and
 * cardDateText views, badge holds cardPriceText and footer holds cardStatusText. bind resolves
 * them in that order and returns a binding only when all six are found.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.ViewIds;

public final class SummaryCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final MaterialCardView card;
    @NonNull public final AppCompatTextView firstText;
    @NonNull public final AppCompatTextView secondText;
    @NonNull public final AppCompatTextView thirdText;
    @NonNull public final MaterialTextView badge;
    @NonNull public final AppCompatTextView footer;

    private SummaryCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText, @NonNull MaterialTextView badge, @NonNull AppCompatTextView footer) {
        this.root = root;
        this.card = card;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.badge = badge;
        this.footer = footer;
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View view) {
        // Reassigned before each lookup, so the failure message can name whichever ID was not
        // found.
        int id;
        id = ViewIds.cardView;

        // The card comes first. If it is missing, none of the five text lookups run.
        MaterialCardView card = ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = ViewIds.cardTitleText;

            AppCompatTextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = ViewIds.cardSubtitleText;

                AppCompatTextView secondText = ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    id = ViewIds.cardDateText;

                    AppCompatTextView thirdText = ViewBindings.findChildViewById(view, id);
                    if (thirdText != null) {
                        id = ViewIds.cardPriceText;

                        // badge is typed MaterialTextView, so the view under cardPriceText must be
                        // that class or a subclass, or this assignment raises a
                        // ClassCastException.
                        MaterialTextView badge = ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            id = ViewIds.cardStatusText;

                            AppCompatTextView footer = ViewBindings.findChildViewById(view, id);
                            if (footer != null) {
                                return new SummaryCardBinding((ConstraintLayout) view, card, firstText, secondText, thirdText, badge, footer);
                            }
                        }
                    }
                }
            }
        }

        // The message text is the resource name of the failed ID. For example, failing on
        // cardSubtitleText after the card and title were found names that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
