/*
 * Binds the toolbar_image layout, a ConstraintLayout root holding an image button, an image view
 * and a toolbar. Both inflate overloads end in bind, which finds the three children by id in order
 * and throws a NullPointerException naming the first one absent. A constructed binding therefore
 * always has all three fields set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarImageBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull 
    private final ConstraintLayout rootLayout;
    @NonNull public final ImageButton imageButton;
    @NonNull public final ImageView imageView;
    @NonNull public final Toolbar toolbar;

    private ToolbarImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull 
    ImageButton imageButton, @NonNull 
    ImageView imageView, @NonNull 
    Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarImageBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the lookup that failed; a full pass returns from inside and skips
        // the throw.
        missingId: {
            id = R.id.toolbarImageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.toolbarImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Unlike the other ids here, this one has no layout prefix; VideoDetailBinding looks
            // up the same R.id.toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all three children are found; a root of another type
            // fails with ClassCastException.
            return new ToolbarImageBinding((ConstraintLayout) rootView, imageButton, imageView,
                    toolbar);
        }
        // Reached only by a break; the resource name, not the raw integer, goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ToolbarImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.toolbar_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing child throws after the root may already be in
        // parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
