/*
 * Binds the image_button layout. inflate inflates it and passes the root to bind, which finds the
 * required image button and image view by id and wraps them together with the ConstraintLayout
 * root. A missing child makes bind throw a NullPointerException naming its id, so a constructed
 * binding always holds both views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageButtonBinding implements ViewBinding {
    @NonNull 
    private final ConstraintLayout rootLayout;
    @NonNull 
    public final ImageButton imageButton;
    @NonNull 
    public final ImageView imageView;

    private ImageButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull 
    ImageButton imageButton, @NonNull 
    ImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.imageView = imageView;
    }

    @NonNull
    public static ImageButtonBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, and the first null lookup breaks out with it still set. For
        // example, if the button is found but the image is not, the message names
        // imageButtonLayoutImage.
        missingId: {
            id = R.id.imageButtonLayoutButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.imageButtonLayoutImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root cast runs only after both children are found; a root of another type fails
            // here with ClassCastException.
            return new ImageButtonBinding((ConstraintLayout) rootView, imageButton, imageView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout root and not the parent. Attachment,
        // when requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
