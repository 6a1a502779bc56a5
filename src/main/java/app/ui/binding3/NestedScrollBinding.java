/*
 * Binds a layout whose root is a NestedScrollView to typed references for nineteen child views
 * plus the root itself. Only bind is offered, so the caller inflates the layout and passes its
 * root. bind checks the children one by one in a fixed order and stops at the first one it cannot
 * find, reporting its ID. When all are found it calls the private constructor, which stores every
 * reference once in final fields.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class NestedScrollBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    /**
     * This is the same object as rootView: bind fills it by casting the root, so this field and
     * getRoot() return one view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final TextView subtitleText;

    /**
     * A ConstraintLayout Group is a helper that sets the visibility of the views it references
     * together. It is still required here like any other child.
     */
    @NonNull
    public final Group detailGroup;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final RoundedImageView photo;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    /**
     * Takes every reference in the same order bind passes them. Only bind calls it, and only after
     * checking that none is null.
     */
    private NestedScrollBinding(@NonNull NestedScrollView rootView,
        @NonNull AppCompatButton primaryButton,
        @NonNull NestedScrollView scrollView,
        @NonNull MaterialButton secondaryButton,
        @NonNull ImageView avatarImage,
        @NonNull TextView nameText,
        @NonNull ImageView badgeIcon,
        @NonNull TextView subtitleText,
        @NonNull Group detailGroup,
        @NonNull TextView priceText,
        @NonNull TextView ratingText,
        @NonNull RoundedImageView photo,
        @NonNull TextView descriptionText,
        @NonNull ConstraintLayout infoLayout,
        @NonNull View separator,
        @NonNull ImageView arrowIcon,
        @NonNull TextView label1,
        @NonNull TextView label2,
        @NonNull ImageView iconView,
        @NonNull TextView timeText,
        @NonNull TextView dateText
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.badgeIcon = badgeIcon;
        this.subtitleText = subtitleText;
        this.detailGroup = detailGroup;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.photo = photo;
        this.descriptionText = descriptionText;
        this.infoLayout = infoLayout;
        this.separator = separator;
        this.arrowIcon = arrowIcon;
        this.label1 = label1;
        this.label2 = label2;
        this.iconView = iconView;
        this.timeText = timeText;
        this.dateText = dateText;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedScrollBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // findChildViewById searches the descendants of rootView and never matches rootView
            // itself. That is why scrollView is taken from the root directly below instead of
            // being looked up.
            id = R.id.primaryButton;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root that is not a
            // NestedScrollView throws ClassCastException even when child views are also missing.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // The ID name differs from the field name, so a missing view here is reported as
            // detailSubtitleText, not subtitleText.
            id = R.id.detailSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detailGroup;
            Group detailGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailGroup == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.photo;
            // As with every lookup, the result type comes from the variable. A view of another
            // class under this ID throws ClassCastException on assignment instead of reaching the
            // missing-ID error.
            RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.separator;
            // Any View subclass satisfies this lookup, so the concrete type of the separator is
            // never checked.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.arrowIcon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // dateText is checked last, so its absence is reported only when every earlier view
            // was found.
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // rootView is cast a second time here, so scrollView and the first argument are the
            // same object.
            return new NestedScrollBinding((NestedScrollView) rootView, primaryButton, scrollView,
                secondaryButton, avatarImage, nameText, badgeIcon, subtitleText, detailGroup, priceText,
                ratingText, photo, descriptionText, infoLayout, separator, arrowIcon, label1, label2,
                iconView, timeText, dateText);
        }
        // id holds the first missing ID, so when several views are absent only the earliest in
        // this order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
