/*
 * Binds an already inflated layout whose root is a LinearLayout and exposes two images and a text
 * label. bind looks up icon, second_image and title in that order and throws, naming the first one
 * that is absent. Otherwise it casts the root and stores the three children.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageLabelBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView imageTwo;

    /**
     * The parameters come images first and label last, unlike the field order; bind passes its
     * arguments in this same order.
     */
    private ImageLabelBinding2(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull TextView label) {
        this.root = rootView;
        this.imageOne = imageOne;
        this.label = label;
        this.imageTwo = imageTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageLabelBinding2 bind(@NonNull View rootView ) {
        // On a missing view, leave the block with its id still set.
        int id;
        missingId: {
            id = R.id.icon;
            // imageOne is filled from the view with id icon.
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, and only after
            // all three lookups have succeeded.
            return new ImageLabelBinding2((LinearLayout) rootView, icon1, imageTwo, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
