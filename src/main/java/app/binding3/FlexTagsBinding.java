/*
 * Binds the views of a LinearLayout-rooted layout to typed fields, including a nested section
 * bound through NestedSectionBinding. bind looks up each child by ID in order and locates the
 * included section's root view. It then delegates that view to NestedSectionBinding.bind before
 * building the instance. The three-argument inflate is the only entry point that inflates; it
 * creates the layout and passes its root to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.obvivio.basic.R;

public final class FlexTagsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * A binding object rather than a view: it wraps the child found under its own ID, so that
     * section's views are reached through this field's members.
     */
    @NonNull
    public final NestedSectionBinding actionRow;

    private FlexTagsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull ImageView iconImage,
            @NonNull FlexboxLayout tagsLayout,
            @NonNull LinearLayout detailsLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull NestedSectionBinding actionRow
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.tagsLayout = tagsLayout;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionRow = actionRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FlexTagsBinding bind(@NonNull View view) {
        // Each id assignment precedes its lookup so the exception names the first missing child;
        // this order decides which ID is reported when several are absent.
        int id = R.id.S4;
        checkNullity:
        {
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) break checkNullity;
            id = R.id.Mz;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) break checkNullity;
            id = R.id.HH;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(view, id);
            if (tagsLayout == null) break checkNullity;
            id = R.id.AI;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
            if (detailsLayout == null) break checkNullity;
            id = R.id.Cb0;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) break checkNullity;
            id = R.id.tk0;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) break checkNullity;
            id = R.id.RD0;
            View actionRowView = ViewBindings.findChildViewById(view, id);
            if (actionRowView == null) break checkNullity;
            // Called only once the nested root is known to exist; any exception that
            // NestedSectionBinding.bind raises propagates unchanged out of this bind.
            NestedSectionBinding actionRow = NestedSectionBinding.bind(actionRowView);
            // The passed view itself becomes the root, so it must be a LinearLayout or the cast
            // throws ClassCastException.
            return new FlexTagsBinding(
                    (LinearLayout) view, actionButton, iconImage, tagsLayout, detailsLayout,
                    titleText, subtitleText, actionRow
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FlexTagsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is passed as false so the inflater returns this layout's root rather than
        // parent; the manual addView then attaches it when asked, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.ik, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
