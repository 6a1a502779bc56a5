/*
 * Binds the icon and label of the image_text_item4 layout, whose root is a LinearLayout. inflate
 * creates the layout, optionally adds it to a parent, and hands the root to bind. bind finds both
 * children or throws.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextItemBinding4 implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    private ImageTextItemBinding4(@NonNull LinearLayout root,
                                  @NonNull ImageView icon,
                                  @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attach false so the returned root is the layout itself. A true attachToParent
     * adds it via addView and then needs a non-null parent.
     */
    @NonNull
    public static ImageTextItemBinding4 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text_item4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The icon is checked first: if both children are missing, only resIdIcon is reported, because
     * id is not advanced past the first failure.
     */
    @NonNull
    public static ImageTextItemBinding4 bind(@NonNull View view) {
        int id = R.id.resIdIcon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.resIdLabel;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label != null) {
                // The cast succeeds only when the root is a LinearLayout.
                return new ImageTextItemBinding4((LinearLayout) view, icon, label);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
