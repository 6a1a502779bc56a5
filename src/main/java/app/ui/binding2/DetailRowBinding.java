/*
 * Binds a detail row: a ConstraintLayout root with label, value, status, note and footer texts.
 * inflate creates the tree from detail_row_binding2 and passes it to bind. bind requires every one
 * of the five texts and returns them as typed final fields, and getRoot gives the root for placing
 * the row. A lookup that returns null ends binding with an exception naming that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DetailRowBinding implements ViewBinding {
    /**
     * Same object as contentLayout, because bind passes the cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView footerText;

    private DetailRowBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull TextView labelText,
                             @NonNull TextView valueText,
                             @NonNull AppCompatTextView statusText,
                             @NonNull TextView noteText,
                             @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.footerText = footerText;
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException ahead of any missing-view check.
        ConstraintLayout content = (ConstraintLayout) rootView;
        int id = R.id.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                id = R.id.statusText;
                AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                if (statusText != null) {
                    // noteText comes from the id secondaryText, not from a note-named id.
                    id = R.id.secondaryText;
                    TextView noteText = ViewBindings.findChildViewById(rootView, id);
                    if (noteText != null) {
                        id = R.id.footerText;
                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                        if (footerText != null) {
                            return new DetailRowBinding((ConstraintLayout) rootView, content,
                                    labelText, valueText, statusText, noteText, footerText);
                        }
                    }
                }
            }
        }
        // id holds the last id tried; for instance, a layout without footerText reaches this line
        // with id equal to R.id.footerText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params; when
        // attachToParent is true the view is added explicitly, which needs a non-null parent.
        View root = inflater.inflate(R.layout.detail_row_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
