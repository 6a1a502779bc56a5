/*
 * Holds references to a profile card's views under a ConstraintLayout root: a divider, a content
 * layout, name, detail and status texts, an action button and a RoundedImageView photo. bind is
 * the only way to build it and works on an existing root view. It searches that root for seven ids
 * in a fixed order. It then either returns the holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed only as View, so callers have no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final RoundedImageView photoImage;

    @NonNull
    public final TextView statusText;

    /**
     * Private, so every instance comes from bind after all seven children have been found.
     */
    private ProfileCardBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView nameText,
            @NonNull TextView detailText, @NonNull AppCompatButton actionButton,
            @NonNull RoundedImageView photoImage, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.photoImage = photoImage;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The lookups run in this order and id is updated before each one, so the exception names
        // the earliest missing view. If both detail_text and status_text are absent, only
        // detail_text is reported.
        missingId: {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.photo_image;
            RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root of another type throws
            // ClassCastException rather than the missing-view exception.
            return new ProfileCardBinding2((ConstraintLayout) rootView, dividerView, contentLayout,
                    nameText, detailText, actionButton, photoImage, statusText);
        }
        // Reached only by a break. id is still the failing lookup's id, resolved here to its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
