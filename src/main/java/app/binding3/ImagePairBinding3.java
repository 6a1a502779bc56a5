/*
 * Wraps a layout whose root is itself the only bound view, an ImageView, so there are no child
 * lookups and the image field and the root are the same object.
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

public final class ImagePairBinding3 implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    private ImagePairBinding3(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePairBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_pair3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImagePairBinding3 bind(@NonNull View rootView) {
        // Explicit check gives a NullPointerException naming rootView; a root that is not an
        // ImageView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the root view, so changing image changes the view getRoot returns.
        return new ImagePairBinding3((ImageView) rootView, (ImageView) rootView);
    }
}
