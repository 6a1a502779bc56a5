/*
 * Binds a reminder layout rooted in a ConstraintLayout: an edit text, two text views and a nested
 * summary row. inflate creates the view from R.layout.reminder and hands it to bind. bind finds
 * each child by id in order, binds the summary row through SummaryRowBinding.bind, and only then
 * builds the binding. The first missing id is reported in a NullPointerException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ReminderBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * Nested binding whose root is the view under R.id.summaryRow; its title and subtitle are
     * reached through it, not through fields here.
     */
    @NonNull
    public final SummaryRowBinding detailBinding;

    private ReminderBinding(@NonNull ConstraintLayout root, @NonNull AppCompatEditText input,
            @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
            @NonNull SummaryRowBinding detailBinding) {
        this.root = root;
        this.input = input;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailBinding = detailBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so parent only supplies layout params, then calls parent.addView
     * when attachToParent is true; in that case parent must not be null.
     */
    @NonNull
    public static ReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReminderBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the failure message always names the view that stopped
        // the chain.
        int id = R.id.reminderInput;
        AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
            // PrimaryText is bound from R.id.statusText, so the view under that id must be an
            // AppCompatTextView in this layout or the cast fails.
            id = R.id.statusText;
            AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = R.id.secondaryText;
                AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    id = R.id.summaryRow;
                    View detailView = ViewBindings.findChildViewById(rootView, id);
                    if (detailView != null) {
                        // The detail row is bound as a SummaryRowBinding, so the view under
                        // R.id.summaryRow must contain the summary title and subtitle.
                        SummaryRowBinding detailBinding = SummaryRowBinding.bind(detailView);
                        return new ReminderBinding((ConstraintLayout) rootView, input, primaryText, secondaryText,
                                detailBinding);
                    }
                }
            }
        }
        // For example, with the input and status text present but R.id.secondaryText absent, id is
        // R.id.secondaryText and the message names it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
