/*
 * Binds an existing view tree to an image and an overlay image. The tree's root must be a
 * ConstraintLayout. There is no inflate method here, so callers must pass a tree that is already
 * built. bind exposes the root twice, as rootView and as container, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageOverlayBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView overlay;

    private ImageOverlayBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                                 @NonNull ImageView image, @NonNull ImageView overlay) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOverlayBinding2 bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root of another type fails with
            // ClassCastException at once. id is still unassigned at this point, which is allowed
            // because only the lookups below break out of the block.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.overlayImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageOverlay;
            ImageView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // Lookup order is overlayImage, then imageOverlay; with both missing, the error names
            // overlayImage.
            return new ImageOverlayBinding2((ConstraintLayout) rootView, container, image, overlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
