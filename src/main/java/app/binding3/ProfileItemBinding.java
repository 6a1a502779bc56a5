/*
 * inflate inflates the profile item layout without attaching, adds it to the parent only when
 * asked, and always ends in bind. bind casts the root first, then performs fourteen child lookups
 * in order. The first lookup that returns null sends control to a NullPointerException naming that
 * ID. Otherwise the collected views go to the constructor positionally. The constructor's
 * parameter names differ from the public field names, so the argument order in bind decides which
 * field receives which view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds typed references to every required view of the profile item layout, so callers need not
 * look them up by ID again. The root is both the private rootView and the public cvItemContainer.
 * The public fields carry the names the diet plan suggestion list reads.
 */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cvItemContainer;

    @NonNull
    public final AppCompatImageView ivFeedback;

    @NonNull
    public final RoundedImageView ivImg;

    @NonNull
    public final AppCompatImageView ivTrack;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final AppCompatTextView tvRecipe;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTags;

    @NonNull
    public final TextView footer;

    @NonNull
    public final View viewWhiteOverlay;

    @NonNull
    public final View vSeparator;

    /**
     * Mapping from parameter to field: avatar→ivFeedback, photo→ivImg, icon→ivTrack, title→tvName,
     * subtitle→tvInfo, label→tvRecipe, value→tvTime, caption→tvTags, divider→viewWhiteOverlay,
     * separator→vSeparator. Swapping two same-typed arguments in bind swaps the fields silently,
     * with no error.
     */
    private ProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView avatar, @NonNull RoundedImageView photo,
            @NonNull AppCompatImageView icon, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
            @NonNull AppCompatTextView title, @NonNull TextView subtitle,
            @NonNull AppCompatTextView label, @NonNull TextView value, @NonNull TextView caption,
            @NonNull TextView footer, @NonNull View divider, @NonNull View separator) {
        this.rootView = rootView;
        this.cvItemContainer = container;
        this.ivFeedback = avatar;
        this.ivImg = photo;
        this.ivTrack = icon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.tvName = title;
        this.tvInfo = subtitle;
        this.tvRecipe = label;
        this.tvTime = value;
        this.tvTags = caption;
        this.footer = footer;
        this.viewWhiteOverlay = divider;
        this.vSeparator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
                        parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
                // Set before each lookup, so after a break it still names the child that was not
                // found.
                int id;
missingId: {
            // Unlike the sibling bindings, this cast comes before any lookup. A root of another
            // type throws ClassCastException even when every child ID is present. container and
            // the root passed to the constructor are the same object.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.profileAvatar;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                                break missingId;
            }

            id = R.id.profilePhoto;
            // The assignment checks the type: a view with this ID that is not a RoundedImageView
            // throws ClassCastException instead of taking the missing-view path.
            RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                                break missingId;
            }

            id = R.id.profileIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                                break missingId;
            }

            id = R.id.profileFirstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                                break missingId;
            }

            id = R.id.profileSecondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                                break missingId;
            }

            id = R.id.profileThirdRow;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                                break missingId;
            }

            id = R.id.profileTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                                break missingId;
            }

            id = R.id.profileSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                                break missingId;
            }

            id = R.id.profileLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                                break missingId;
            }

            id = R.id.profileValue;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                                break missingId;
            }

            id = R.id.profileCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                                break missingId;
            }

            id = R.id.profileFooter;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                                break missingId;
            }

            // Read from R.id.divider but stored as viewWhiteOverlay. It is held as a plain View,
            // so a view of any type with that ID satisfies the lookup.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                                break missingId;
            }

            id = R.id.profileSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                                break missingId;
            }

            // Each argument's position, not its name, decides the field it fills. Keep this call
            // in step with the constructor's parameter order.
            return new ProfileItemBinding((ConstraintLayout) rootView, container, avatar, photo, icon,
                    firstRow, secondRow, thirdRow, title, subtitle, label, value, caption, footer,
                    divider, separator);
        }
        // Example: if profileCaption is absent, the ten earlier lookups succeed, id is left at
        // R.id.profileCaption, and its resource name goes into the message. The footer, divider
        // and separator lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
