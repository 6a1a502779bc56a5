/*
 * Holds typed references into an inflated ConstraintLayout: a guideline, three Material text views
 * and a divider. bind is the only way to build it. bind resolves each child by id in a fixed
 * order, stops at the first id that finds nothing and reports it through a NullPointerException.
 * The root is cast to ConstraintLayout only once all children are present.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.textview.MaterialTextView;

public final class GuidedTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * The three MaterialTextView parameters are adjacent, so swapping title, subtitle or value in
     * the call from bind compiles and binds the wrong view without any error.
     */
    private GuidedTextBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView valueText, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.guideline = guideline;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidedTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order decides which id is reported when several are missing: only the
            // first absent one in this sequence is named, starting with the guideline.
            id = R.id.textGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guidedTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.guidedSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.guidedValue;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The view with the bottomDivider id is stored in the field named divider.
            id = R.id.bottomDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new GuidedTextBinding((ConstraintLayout) rootView, guideline, titleText, subtitleText, valueText, divider);
        }
        // getResourceName gives the package:type/entry name of whichever id was last assigned,
        // that is, the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
