/*
 * Wraps a layout made of a single ImageView and exposes it both as the root and as the imageView
 * field, which name the same object. inflate creates the view, optionally attaches it, and hands
 * it to bind, which does no child lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class ImageViewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView imageView;

    private ImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View rootView) {
        // bind checks the argument itself and throws NullPointerException with the parameter name,
        // because it has no lookup that would fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the image view, so this cast throws ClassCastException if the layout
        // root is any other view type.
        ImageView imageView = (ImageView) rootView;

        return new ImageViewBinding((ImageView) rootView, imageView);
    }
}
