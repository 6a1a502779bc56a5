package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import com.obvivio.basic.R;

/**
 * Binding for the root view.
 *
 * This class binds the root view of the Shapeable image layout.
 * The root view is a ShapeableImageView and is bound to the ShapeableImageBinding instance.
 * The ShapeableImageBinding instance is then returned.
 *
 */
public final class ShapeableImageBinding implements ViewBinding {
    /**
     * The root view of the Shapeable image layout.
     */
    @NonNull
    private final ShapeableImageView root;

    /**
     * The ShapeableImageView of the Shapeable image layout.
     */
    @NonNull
    public final ShapeableImageView image;

    /**
     * Constructor for the binding.
     *
     * @param rootView The root view of the Shapeable image layout.
     * @param imageView The ShapeableImageView of the Shapeable image layout.
     */
    private ShapeableImageBinding(@NonNull ShapeableImageView rootView,
            @NonNull ShapeableImageView imageView) {
        this.root = rootView;
        this.image = imageView;
    }

    @NonNull
    @Override
    public ShapeableImageView getRoot() {
        return root;
    }

    /**
     * Binds the views in the layout.
     *
     * @param refView The root view of the layout.
     * @return The binding object.
     */
    @NonNull
    public static ShapeableImageBinding bind(@NonNull View refView) {
        // This gives a clear null message before the cast.
        Objects.requireNonNull(refView, "rootView");
        // Cast the root view to ShapeableImageView.
        ShapeableImageView shapeableImageView = (ShapeableImageView) refView;
        // The root is the image itself, so root and image are the same object.
        return new ShapeableImageBinding(shapeableImageView, shapeableImageView);
    }

    /**
     * Inflates the Shapeable image layout.
     *
     * @param inflater The inflater for the root view.
     * @param parent The parent view of the root view.
     * @param attachToParent Whether to attach the root view to the parent view.
     * @return The binding object.
     */
    @NonNull
    public static ShapeableImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the root view.
        View root = inflater.inflate(R.layout.shapeable_image, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
