/*
 * Binds the toolbar2 layout, rooted in a CoordinatorLayout, to a constraint layout, an image, a
 * Toolbar and four text views. The one-argument inflate passes a null parent and no attach; the
 * three-argument form inflates detached, attaches on request and calls bind. bind looks up the
 * children in a fixed order and throws naming the first id not found, while the coordinator field
 * is not looked up at all but is the root view itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarBinding2 implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * Same object as rootView, set by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    private ToolbarBinding2(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout layout, @NonNull CoordinatorLayout coordinator, @NonNull ImageView imageView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.layout = layout;
        this.coordinator = coordinator;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached and no parent supplies layout params, so the
        // caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the new root; attaching happens below only
        // when asked, with parent required to be non-null.
        View root = inflater.inflate(R.layout.toolbar2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbarScreenLayout;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // findChildViewById only searches below the root, so the root coordinator is taken by
            // cast; this runs after the layout lookup, so an absent toolbarScreenLayout is
            // reported before a wrong root type is noticed here.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.toolbarScreenImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.toolbarScreenToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarScreenTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbarScreenSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.toolbarScreenValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.toolbarScreenFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // This second cast of the same root cannot fail once the one above succeeded, and both
            // the root and coordinator fields receive the same view.
            return new ToolbarBinding2((CoordinatorLayout) rootView, layout, coordinator, imageView,
                    toolbar, titleText, subtitleText, valueText, footerText);
        }
        // If, for example, the footer text is absent, six lookups pass and id still holds
        // R.id.toolbarScreenFooterText when its name is fetched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
