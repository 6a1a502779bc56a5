/*
 * Wraps the views of the image_text8 layout: an icon and two text views under a ConstraintLayout
 * root. Inflation always takes a parent and an attach flag, then hands the root to bind. bind
 * checks the three ids in order and throws naming the first one absent.
 */
package app.binding3;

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

public final class ImageTextBinding8 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageview;
    @NonNull
    public final TextView title, subtitle;

    private ImageTextBinding8(@NonNull ConstraintLayout rootView, @NonNull ImageView imageview,
                       @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.imageview = imageview;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Using parent only for layout params keeps attachment under this method's control. parent
        // must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.image_text8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding8 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Order is icon, title, subtitle. If both text views are absent, the message names
        // R.id.imageTextTitle.
        missingId: {
            id = R.id.imageTextIcon;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.imageTextTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.imageTextSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
            // children were found.
            return new ImageTextBinding8((ConstraintLayout) rootView, imageview, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
