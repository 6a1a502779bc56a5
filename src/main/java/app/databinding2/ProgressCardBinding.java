/*
 * Binds a ConstraintLayout card with an icon, a ProgressBar and a message text, looked up in that
 * order. The first missing ID ends the search and is reported in the thrown NullPointerException.
 * Only when all three are present is the binding built. The root serves both as the getRoot value
 * and as the public contentLayout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView messageText;

    private ProgressCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                                @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
                                @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View view) {
        // The cast comes before the lookups, so a root of the wrong type throws ClassCastException
        // even if all children are present.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.progressCardIconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.progressBarId;
            // Each cast applies to the view found under that ID; a view of another class there
            // throws ClassCastException instead of the missing-view error.
            ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (bar != null) {
                id = R.id.progressMessageId;
                TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
                if (messageText != null) {
                    return new ProgressCardBinding(layout, layout, iconView, bar, messageText);
                }
            }
        }
        // Worked case: if the icon and bar are found but the message is not, id is
        // progressMessageId when this line runs, so the message names that ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
