/*
 * Binds a two-line summary row rooted in a ConstraintLayout, with a title and a subtitle TextView;
 * OptionsBinding, ReminderBinding and SearchResultBinding each call its bind on a child view to
 * build their nested row.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryRowBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private SummaryRowBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks up the title, then the subtitle. If either is missing, id still holds that lookup's id
     * and the NullPointerException names it, and the exception then propagates out through the
     * outer binding's bind.
     */
    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        int id = R.id.summaryTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.summarySubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                return new SummaryRowBinding((ConstraintLayout) rootView, titleText, subtitleText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
