/*
 * Binds the included_views layout, whose ConstraintLayout root holds an included card plus three
 * plain views. The included card is wrapped in its own CardTextBinding by passing the found view
 * to that class's bind. inflate builds the tree and calls bind, which checks the included card
 * first and then the three views in order. The first view that is missing raises a
 * NullPointerException with its resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.ui.binding6.CardTextBinding;

public final class IncludedViewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A nested binding for the included card rather than a raw view, so callers reach the card's
     * children through its fields.
     */
    @NonNull
    public final CardTextBinding includedView;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    private IncludedViewsBinding(@NonNull ConstraintLayout root,
            @NonNull CardTextBinding includedView, @NonNull View firstView,
            @NonNull View secondView, @NonNull View thirdView) {
        this.root = root;
        this.includedView = includedView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IncludedViewsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately and only when attachToParent is true, so a true flag needs
        // a non-null parent.
        View root = layoutInflater.inflate(R.layout.included_views, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedViewsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included layout is found by the id its include element gives it, and that view
            // becomes the root handed to CardTextBinding.bind.
            id = R.id.included_card;
            View includedViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (includedViewRoot == null) {
                break missingId;
            }
            // Any exception thrown by CardTextBinding.bind passes straight out of this method,
            // because nothing here catches it. It is not turned into the missing-id error below.
            CardTextBinding includedView = CardTextBinding.bind(includedViewRoot);

            id = R.id.first_view;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.second_view;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = R.id.third_view;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root for the cast. The three plain views are kept as
            // View because no narrower type is asked for.
            return new IncludedViewsBinding((ConstraintLayout) rootView, includedView, firstView,
                    secondView, thirdView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
