/*
 * Wraps an already inflated action sheet layout whose root is a ConstraintLayout, and holds direct
 * references to its two buttons, image group, avatar, four plain views, overlay and seven text
 * views. The static bind method looks up each child by id in a fixed order. It stops at the first
 * one it cannot find and throws with that id's resource name. Only when every lookup succeeds does
 * it build the instance through the private constructor. After that the fields are final and read
 * directly, so callers reach each view without searching again.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;

public final class ActionSheetBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to ConstraintLayout; getRoot hands it back so callers
     * can attach or show the whole sheet.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final View dividerView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references in the layout,
     * so toggling this field changes several views at once rather than a single child.
     */
    @NonNull
    public final Group imageGroup;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View middleDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View overlayView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView footerText;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found; the constructor stores references and does no checking of its own.
     */
    private ActionSheetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton, @NonNull View dividerView, @NonNull Group imageGroup,
            @NonNull ShapeableImageView avatarImage, @NonNull View topDivider, @NonNull View middleDivider,
            @NonNull View bottomDivider, @NonNull View overlayView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView valueText,
            @NonNull TextView unitText, @NonNull TextView statusText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dividerView = dividerView;
        this.imageGroup = imageGroup;
        this.avatarImage = avatarImage;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches beneath rootView for each required id, in the order the fields are declared, and
     * returns a binding only if all sixteen are present. rootView itself must be a
     * ConstraintLayout or the final cast throws ClassCastException. Each found view must also
     * match the declared type of its local, since the generic result is cast on assignment.
     */
    @NonNull
    public static ActionSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view, which is reported below.
        int id;
        // id is reassigned before each lookup, so when a break leaves this block it still holds
        // the id that failed. For example, if both the secondary button and the footer text are
        // absent, the message names the secondary button, because its check runs first and the
        // footer lookup never runs.
        missingId: {
            id = R.id.action_sheet_primary_button;
            // findChildViewById returns null rather than throwing when no descendant carries the
            // id, which is why each result is tested before moving on.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.action_sheet_secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.action_sheet_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.action_sheet_image_group;
            Group imageGroup = ViewBindings.findChildViewById(rootView, id);
            if (imageGroup == null) {
                break missingId;
            }

            id = R.id.action_sheet_avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.action_sheet_top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.action_sheet_middle_divider;
            View middleDivider = ViewBindings.findChildViewById(rootView, id);
            if (middleDivider == null) {
                break missingId;
            }

            id = R.id.action_sheet_bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.action_sheet_overlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.action_sheet_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_sheet_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_sheet_caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.action_sheet_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.action_sheet_unit_text;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.action_sheet_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.action_sheet_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when no break fired, so every local is non-null here; the root cast is
            // the last step and can still fail.
            return new ActionSheetBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    dividerView, imageGroup, avatarImage, topDivider, middleDivider, bottomDivider,
                    overlayView, titleText, subtitleText, captionText, valueText, unitText, statusText,
                    footerText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable; it throws Resources.NotFoundException instead if the id is not a
        // known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning keeps the @NonNull promise on bind's result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
