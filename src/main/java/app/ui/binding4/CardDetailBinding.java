/*
 * Wraps an already inflated ConstraintLayout and keeps typed references to its three stat views,
 * their three text views and a footer view, so callers reach them without doing their own id
 * lookups. An instance can only be built through the static bind method. It casts the root, looks
 * up each child by id in a fixed order and hands the results to the private constructor. If a
 * child is absent, binding stops at the first missing id and throws a NullPointerException that
 * names it. Every field is final and set once, and container refers to the same object as the
 * root.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View firstView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final View footerView;

    @NonNull
    public final View secondView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final View thirdView;

    @NonNull
    public final TextView thirdText;

    /**
     * The parameter order differs from the field order, and bind passes the views by position.
     * Because a TextView is also a View, passing a text view in place of a stat or footer view
     * would still compile.
     */
    private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull View footerView) {
        this.rootView = rootView;
        this.container = container;
        this.firstView = firstView;
        this.firstText = firstText;
        this.footerView = footerView;
        this.secondView = secondView;
        this.secondText = secondText;
        this.thirdView = thirdView;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type fails here with
        // ClassCastException rather than with the missing-view error.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // id always holds the last id tried. Breaking out of the labeled block leaves it on the
        // lookup that returned null, and that is the id the error message names.
        int id;
        missingId:
        {
            id = R.id.firstStatView;
            // findChildViewById searches below rootView, so the root view carrying this id itself
            // does not count as a match.
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.secondStatView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = R.id.thirdStatView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            id = R.id.firstStatText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondStatText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdStatText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.statsFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            return new CardDetailBinding((ConstraintLayout) rootView, container, firstView, secondView, thirdView, firstText, secondText, thirdText, footerView);
        }
        // getResourceName gives the package:type/entry name of the failed id; if the id has no
        // resource entry, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
