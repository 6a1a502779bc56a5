/*
 * Wraps a card layout whose root is itself a CardView, and gives typed references to that card,
 * its two guidelines, its RecyclerView and its title text. Only bind is offered, so the caller
 * must already hold the inflated root view. bind checks each required child in turn. It either
 * builds the binding or throws an exception naming the first ID it could not find.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final RecyclerView itemsRecycler;

    @NonNull
    public final AppCompatTextView titleText;

    private CardListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
            @NonNull RecyclerView itemsRecycler, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.itemsRecycler = itemsRecycler;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root doubles as the card, so a root of any other type fails here with
            // ClassCastException before any child lookup runs.
            CardView cardView = (CardView) rootView;

            // id is reassigned before every lookup so that, after a break, it still holds the ID
            // whose lookup came back null.
            id = R.id.resIdStartGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.resIdEndGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.resIdItemsRecycler;
            RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecycler == null) {
                break missingId;
            }

            id = R.id.resIdCardTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CardListBinding((CardView) rootView, cardView, startGuideline, endGuideline,
                    itemsRecycler, titleText);
        }
        // Reached only through a break. For example, if resIdEndGuideline were absent, id still
        // holds it here, and getResourceName turns it into its full package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
