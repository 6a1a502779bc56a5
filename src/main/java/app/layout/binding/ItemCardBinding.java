/*
 * Wraps the item card layout so callers get its root ConstraintLayout and four child views as
 * typed final fields instead of repeated lookups. inflate builds the tree from LayoutIds.itemCard
 * and hands the new root to bind. bind finds each child by id in a fixed order and either builds
 * the instance or throws, naming the first view it could not find.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.layoutres.LayoutIds;
import app.layoutres.ViewIds;

public final class ItemCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView captionText;

    private ItemCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnailImage,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull TextView captionText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root itself, which bind
        // needs; parent still supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(LayoutIds.itemCard, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Lookups run thumbnail, title, icon, caption, each only after the previous one succeeded,
        // and id is set before each. Example: if the thumbnail exists but the title is absent, id
        // stays ViewIds.cardTitle for the message, and the icon and caption are never searched.
        int id = ViewIds.cardThumbnail;
        ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage != null) {
            id = ViewIds.cardTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.cardIcon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds.cardCaption;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        // The root is cast to ConstraintLayout only after all four children are
                        // found, so a wrong root type surfaces as ClassCastException, not as the
                        // missing-view error.
                        return new ItemCardBinding((ConstraintLayout) rootView, thumbnailImage, titleText,
                                iconImage, captionText);
                    }
                }
            }
        }
        // id still holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
