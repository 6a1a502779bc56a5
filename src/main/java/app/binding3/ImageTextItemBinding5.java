/*
 * Binds a list-item layout rooted in a ConstraintLayout with two images, two AppCompat text views
 * and a divider. bind is the only entry point. It looks up each child by id in a fixed order and
 * either builds the binding through the private constructor or, at the first missing id, throws
 * with that id's resource name.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextItemBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconPrimary;

    @NonNull
    public final AppCompatImageView iconSecondary;

    @NonNull
    public final AppCompatTextView itemTitleText;

    @NonNull
    public final AppCompatTextView itemSubtitleText;

    /**
     * Kept as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;

    private ImageTextItemBinding5(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconPrimary, @NonNull AppCompatImageView iconSecondary,
            @NonNull AppCompatTextView itemTitleText, @NonNull AppCompatTextView itemSubtitleText,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.itemTitleText = itemTitleText;
        this.itemSubtitleText = itemSubtitleText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding5 bind(@NonNull View rootView) {
        // Set before each lookup so a break leaves the failing id here. For example, if only
        // itemSubtitleTextId is absent, the first three lookups pass and the message names
        // itemSubtitleTextId.
        int id;
        missingId: {
            id = R.id.iconPrimaryId;
            AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
            if (iconPrimary == null) {
                break missingId;
            }

            id = R.id.iconSecondaryId;
            AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
            if (iconSecondary == null) {
                break missingId;
            }

            id = R.id.itemTitleTextId;
            AppCompatTextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleText == null) {
                break missingId;
            }

            id = R.id.itemSubtitleTextId;
            AppCompatTextView itemSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitleText == null) {
                break missingId;
            }

            id = R.id.dividerViewId;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Reaching here means all five children were found. The root cast to ConstraintLayout
            // happens last, so a different root type with the same children fails here with
            // ClassCastException.
            return new ImageTextItemBinding5((ConstraintLayout) rootView, iconPrimary,
                    iconSecondary, itemTitleText, itemSubtitleText, dividerView);
        }
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
