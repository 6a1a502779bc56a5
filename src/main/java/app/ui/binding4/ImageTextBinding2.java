package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binds two images and a view with text that are stored in the image text layout.
 *
 * This class binds the two images and the view with text which are stored in the image text layout.
 */
public final class ImageTextBinding2 implements ViewBinding {
    /**
     * The root of the layout.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * The icon of the layout.
     */
    @NonNull
    public final ImageView icon;
    /**
     * The arrow of the layout.
     */
    @NonNull
    public final ImageView arrow;
    /**
     * The text of the layout.
     */
    @NonNull
    public final TextView text;

    /**
     * Constructor for the binding.
     *
     * @param rootView The root view of the layout.
     * @param icon The icon view of the layout.
     * @param arrow The arrow view of the layout.
     * @param text The text view of the layout.
     */
    private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView arrow, @NonNull TextView text) {
        this.root = rootView;
        this.icon = icon;
        this.arrow = arrow;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the two images and the view with text which are stored in the image text layout.
     *
     * @param view The view to bind.
     * @return The binding object.
     * @throws NullPointerException If any of the views is missing.
     */
    @NonNull
    public static ImageTextBinding2 bind(@NonNull View view) {
        // Try to bind the view and missing view
        int missingId;
        // Each lookup overwrites missingId first, so after a break it holds exactly the ID that
        // came back null.
        missingId: {
            // Bind the icon view.
            missingId = R.id.rowIcon;
            // The icon and arrow are both ImageViews, so the message ID is the only way to tell
            // which one was missing.
            ImageView icon = ViewBindings.findChildViewById(view, missingId);
            if (icon == null) {
                break missingId;
            }
            // Bind the arrow view.
            missingId = R.id.rowArrow;
            ImageView arrow = ViewBindings.findChildViewById(view, missingId);
            if (arrow == null) {
                break missingId;
            }
            // Bind the text view.
            missingId = R.id.rowText;
            TextView text = ViewBindings.findChildViewById(view, missingId);
            if (text == null) {
                break missingId;
            }
            // Return the binding object.
            return new ImageTextBinding2((ConstraintLayout) view, icon, arrow, text);
        }
        // Throw a NullPointerException if any of the views is missing.
        String missing = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
