/*
 * Binds an item card layout rooted in a ConstraintLayout and exposes a check box, a card container
 * and five text views as final public fields. bind resolves the seven children in a fixed nested
 * chain. Each step runs only if the previous lookup succeeded, and the binding is built only when
 * all seven are present. The root itself is private and is returned by getRoot, typed as
 * ConstraintLayout.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class ItemCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final MaterialCheckBox checkBox;
    @NonNull public final MaterialCardView cardView;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView subtitleText;
    @NonNull public final AppCompatTextView dateText;
    @NonNull public final MaterialTextView priceText;
    @NonNull public final AppCompatTextView statusText;

    private ItemCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCheckBox checkBox, @NonNull MaterialCardView cardView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView dateText, @NonNull MaterialTextView priceText, @NonNull AppCompatTextView statusText) {
        this.root = root;
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress. It is reassigned before each step, so after any
        // failed lookup it identifies the view that was missing.
        int id;
        id = R.id.checkBox;

        MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.cardView;

            MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
            if (cardView != null) {
                id = R.id.cardTitleText;

                AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.cardSubtitleText;

                    AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = R.id.cardDateText;

                        AppCompatTextView dateText = ViewBindings.findChildViewById(view, id);
                        if (dateText != null) {
                            id = R.id.cardPriceText;

                            // The price view is a MaterialTextView while the other text fields are
                            // AppCompatTextView. The generic lookup takes its type from this
                            // assignment, so a view of an unrelated class under this ID fails with
                            // a ClassCastException.
                            MaterialTextView priceText = ViewBindings.findChildViewById(view, id);
                            if (priceText != null) {
                                id = R.id.cardStatusText;

                                AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
                                if (statusText != null) {
                                    // The root cast assumes the bound view is a ConstraintLayout.
                                    // Any other root type raises a ClassCastException here, after
                                    // all lookups have succeeded.
                                    return new ItemCardBinding((ConstraintLayout) view, checkBox, cardView, titleText, subtitleText, dateText, priceText, statusText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // When all seven views are present the method returns above, so this line runs only for
        // the first missing view. For example, a card lacking only cardDateText reports that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
