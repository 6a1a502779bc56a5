/*
 * Typed references to a ConstraintLayout card holding an image, a caption text and an overlay
 * view. bind looks up each child by ID beneath the given root and stops at the first one that is
 * absent, throwing an error that names it. When all three are found it builds a binding whose
 * fields never change. The root is stored twice, as the private value returned by getRoot and as
 * the public contentLayout, so both refer to one object.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CaptionCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final View overlay;

    private CaptionCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                               @NonNull ImageView imageView, @NonNull AppCompatTextView captionText,
                               @NonNull View overlay) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.captionText = captionText;
        this.overlay = overlay;
    }

    @NonNull
    public static CaptionCardBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every child exists.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.captionImageId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.captionCardTextId;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (captionText != null) {
                id = R.id.captionOverlayId;
                View overlay = ViewBindings.findChildViewById(view, id);
                if (overlay != null) {
                    return new CaptionCardBinding(layout, layout, imageView, captionText, overlay);
                }
            }
        }
        // id always holds the last ID tried, so the message names the first missing view. For
        // example, if the image is found but the caption text is not, id is captionCardTextId.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
