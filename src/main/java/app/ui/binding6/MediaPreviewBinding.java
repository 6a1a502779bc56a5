/*
 * Binds the media_preview layout: a ConstraintLayout holding an image, a thumbnail, a divider, a
 * footer ConstraintLayout, a caption and an action icon. inflate builds the tree detached,
 * optionally attaches it, and passes the root to bind. bind looks up six views in a fixed order
 * and hands them to the constructor in a different, argument order. The first id that cannot be
 * found is named in a NullPointerException, and no binding is created.
 */
package app.ui.binding6;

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

import com.obvivio.basic.R;

public final class MediaPreviewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView action;

    @NonNull
    public final TextView caption;

    /**
     * Typed as a plain View, so the lookup accepts any view class under mediaDivider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView thumbnail;

    private MediaPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView action,
                                @NonNull TextView caption, @NonNull View divider,
                                @NonNull ConstraintLayout footer, @NonNull ImageView image,
                                @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.action = action;
        this.caption = caption;
        this.divider = divider;
        this.footer = footer;
        this.image = image;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here. It must be non-null when attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPreviewBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        // Lookup order decides which id is reported. For example, with mediaThumbnail and
        // mediaCaption both missing, the block breaks at mediaThumbnail and the error names it.
        missingId: {
            id = R.id.mediaImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.mediaThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.mediaDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.mediaFooter;
            // footer comes from a lookup below rootView, not from the root itself, so it is a
            // separate ConstraintLayout inside the tree.
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.mediaCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.mediaAction;
            ImageView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with action first, not the lookup order.
            // image, thumbnail and action are all ImageViews, so a swap here would still compile;
            // keep each matched to its parameter.
            return new MediaPreviewBinding((ConstraintLayout) rootView, action, caption, divider,
                    footer, image, thumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
