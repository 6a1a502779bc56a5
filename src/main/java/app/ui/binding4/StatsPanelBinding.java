/*
 * Wraps a ConstraintLayout of three stat views, two stat text views and a footer view, and exposes
 * each as a final field. It uses the same ids as the card detail binding but never looks up
 * thirdStatText, so a layout without that view still binds. bind casts the root first, resolves
 * the children in a fixed order, and throws a NullPointerException naming the first id that finds
 * nothing.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class StatsPanelBinding implements ViewBinding {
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

    /**
     * The views and text views are interleaved out of field order. Since a TextView is a View,
     * swapping a text and a view argument in bind would still compile.
     */
    private StatsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull View footerView) {
        this.rootView = rootView;
        this.container = container;
        this.firstView = firstView;
        this.firstText = firstText;
        this.footerView = footerView;
        this.secondView = secondView;
        this.secondText = secondText;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsPanelBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails here with
        // ClassCastException before any id is checked.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        missingId:
        {
            // The lookup order determines which id is reported when several are missing; the first
            // stat view is checked first.
            id = R.id.firstStatView;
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

            id = R.id.statsFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // container is passed for both rootView and container, so the two fields hold one
            // object and getRoot returns the same view as container.
            return new StatsPanelBinding(container, container, firstView, secondView, thirdView, firstText, secondText, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
