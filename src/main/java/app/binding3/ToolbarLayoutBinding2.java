/*
 * Binds a ConstraintLayout screen that holds two included layouts and a toolbar. For each included
 * part, bind finds the view by id and passes it to that part's own binding class, so callers reach
 * its children through resultLayout and slotSelectionLayout. Lookups run in a fixed order, and the
 * first absent id ends in a NullPointerException naming it. The root also fills the public
 * contentLayout field.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarLayoutBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A nested binding built from the view under the header id rather than a view itself; its own
     * fields or getRoot lead to the included views.
     */
    @NonNull
    public final LottieEmptyStateBinding resultLayout;

    @NonNull
    public final RelativeButtonBinding slotSelectionLayout;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarLayoutBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull LottieEmptyStateBinding resultLayout,
            @NonNull RelativeButtonBinding slotSelectionLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.resultLayout = resultLayout;
        this.slotSelectionLayout = slotSelectionLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // The root cast comes first, so a root of another type fails before any lookup.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.toolbar_layout_header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Delegates to LottieEmptyStateBinding.bind. The check above covers only the view with
            // the header id, and whatever that call requires of the included views is decided
            // there.
            LottieEmptyStateBinding resultLayout = LottieEmptyStateBinding.bind(headerView);

            id = R.id.toolbar_layout_footer;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Built only after the header part has bound, so a header failure stops bind before
            // the footer id is even looked up.
            RelativeButtonBinding slotSelectionLayout = RelativeButtonBinding.bind(footerView);

            // Toolbar here is the AppCompat class, so the view under this id must be an androidx
            // Toolbar rather than the platform one for the assignment cast to succeed.
            id = R.id.toolbar_layout_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ToolbarLayoutBinding2((ConstraintLayout) rootView, contentLayout, resultLayout,
                    slotSelectionLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
