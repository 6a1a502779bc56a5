package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;

/**
 * Binds the rows for the icon lists.
 *
 * This class binds the rows for the icon lists.
 */
public final class IconRowBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * The icon view of the layout.
     */
    @NonNull
    public final ImageView icon;
    /**
     * The image view of the layout.
     */
    @NonNull
    public final ShapeableImageView image;
    /**
     * The title view of the layout.
     */
    @NonNull
    public final TextView title;
    /**
     * The subtitle view of the layout.
     */
    @NonNull
    public final TextView subtitle;
    /**
     * The divider view of the layout.
     */
    @NonNull
    public final View divider;

    /**
     * Constructor for the IconRowBinding.
     *
     * @param rootView The root view of the layout.
     * @param icon The icon view of the layout.
     * @param image The image view of the layout.
     * @param title The title view of the layout.
     * @param subtitle The subtitle view of the layout.
     * @param divider The divider view of the layout.
     */
    private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ShapeableImageView image, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull View divider) {
        this.root = rootView;
        this.icon = icon;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the rows for the icon lists.
     *
     * @param view The view to bind.
     * @return The binding object.
     * @throws NullPointerException If any of the views is missing.
     */
    @NonNull
    public static IconRowBinding bind(@NonNull View view) {
        // The id of the missing view.
        int missingId;
        // The lookups run from icon to divider, and only the first missing view is reported.
        missingId: {
            // Bind the icon view.
            missingId = R.id.iconRowIcon;
            ImageView icon = ViewBindings.findChildViewById(view, missingId);
            if (icon == null) {
                break missingId;
            }
            // Bind the image view.
            missingId = R.id.iconRowImage;
            // The image view must be a ShapeableImageView, while the icon view is a plain
            // ImageView.
            ShapeableImageView image = ViewBindings.findChildViewById(view, missingId);
            if (image == null) {
                break missingId;
            }
            // Bind the title view.
            missingId = R.id.iconRowTitle;
            TextView title = ViewBindings.findChildViewById(view, missingId);
            if (title == null) {
                break missingId;
            }
            // Bind the subtitle view.
            missingId = R.id.iconRowSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, missingId);
            if (subtitle == null) {
                break missingId;
            }
            // Bind the divider view.
            missingId = R.id.divider;
            // The divider reuses the same ID as in GroupCardBinding and stays a plain View.
            View divider = ViewBindings.findChildViewById(view, missingId);
            if (divider == null) {
                break missingId;
            }
            // Return the binding object.
            return new IconRowBinding((ConstraintLayout) view, icon, image, title, subtitle,
                    divider);
        }
        // If any of the views is missing, throw a NullPointerException.
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingIdName));
    }
}
