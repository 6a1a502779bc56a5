/*
 * Binds a RelativeLayout-rooted layout holding an image and a label to typed fields; inflate
 * creates the layout and bind resolves both children by ID before building the instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageLabelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Refers to the same RelativeLayout as the root, since bind passes one object for both.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView labelText;

    private ImageLabelBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull RelativeLayout container,
            @NonNull TextView labelText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.container = container;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageLabelBinding bind(@NonNull View view) {
        int id = R.id.kx;
        checkNullity:
        {
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) break checkNullity;
            // The cast follows the image lookup, so a missing image is reported before a wrong
            // root type would raise ClassCastException.
            RelativeLayout container = (RelativeLayout) view;
            id = R.id.Zf0;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) break checkNullity;
            return new ImageLabelBinding(container, iconImage, container, labelText);
        }

        // id still holds the ID of the failed lookup, so the message names the image or the label,
        // whichever was not found first.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching returns the layout's own root for bind; addView attaches it
        // afterward only when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.Jk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
