/*
 * Binds the check_box_item layout: a ConstraintLayout root with a checkbox, an icon and title and
 * subtitle texts. inflateWithParent inflates the layout unattached, optionally adds it to the
 * parent, then calls bind. bind finds each child by id in a fixed order and casts the root. It
 * returns a complete binding or throws NullPointerException naming the first id that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CheckBoxItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatCheckBox checkBox;
    /**
     * Same object as rootLayout, because bind passes the cast root for both fields.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    private CheckBoxItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatCheckBox checkBox, @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static CheckBoxItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.check_box_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // Each failed lookup breaks out with id still set to the missing view. For example, with
        // tv_item_title absent, id is R.id.tv_item_title, tv_item_subtitle is never searched, and
        // that name appears in the exception.
        missingId: {
            id = R.id.cb_item;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The cast comes after the checkbox lookup, so a missing cb_item is reported before a
            // root of the wrong type is detected; a root that is not a ConstraintLayout then fails
            // with ClassCastException.
            ConstraintLayout containerLayout1 = (ConstraintLayout) rootView;

            id = R.id.iv_item_icon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tv_item_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_item_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is passed twice, filling both rootLayout and containerLayout.
            return new CheckBoxItemBinding(containerLayout1, checkBox, containerLayout1, iconImage,
                    titleText, subtitleText);
        }
        // Reached only through a break; it converts the recorded id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
