/*
 * Wraps an already-inflated view tree whose root is a ConstraintLayout and exposes its arc
 * progress widget, guideline, list, text views and divider as typed final fields. All views are
 * resolved once in bind, which looks up each child id in a fixed order and either builds the
 * binding or throws naming the first id not found. The private constructor only stores references,
 * so a binding never exists with a view absent, and getRoot returns the same root that was passed
 * to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.obvivio.basic.R;

public final class ArcProgressBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ArcProgress progress;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final View divider;

    private ArcProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ArcProgress progress, @NonNull Guideline guideline, @NonNull LinearLayout layout, @NonNull RecyclerView recyclerView, @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView unitText, @NonNull AppCompatTextView countText, @NonNull View divider) {
        this.rootView = rootView;
        this.progress = progress;
        this.guideline = guideline;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.valueText = valueText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.countText = countText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArcProgressBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the exception code below,
        // skipping the constructor; only a run where every lookup succeeds reaches the return.
        missingId: {
            id = R.id.arcProgressProgress;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself, and returns null when no view has the id.
            ArcProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.arcProgressGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.arcProgressLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.arcProgressRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.arcProgressValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.arcProgressLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.arcProgressUnitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.arcProgressCountText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.arcProgressDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all nine lookups succeed, so a root of
            // another type throws ClassCastException here instead of the missing-view error.
            return new ArcProgressBinding((ConstraintLayout) rootView, progress, guideline, layout,
                    recyclerView, valueText, labelText, unitText, countText, divider);
        }
        // If, say, the unit text is absent, id still equals R.id.arcProgressUnitText and
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
