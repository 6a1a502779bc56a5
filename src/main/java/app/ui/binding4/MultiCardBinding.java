package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

/**
 * Binds the multi card layout.
 *
 * This class binds the multi card layout to the multi card view.
 * The multi card layout is a card that contains an image, a title, a subtitle,
 * and a caption.
 */
public final class MultiCardBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final CardView root;
    /**
     * The included view of the layout.
     */
    @NonNull
    public final ImageTextBinding2 included;
    /**
     * The content view of the layout.
     */
    @NonNull
    public final ConstraintLayout content;
    /**
     * The group view of the layout.
     */
    @NonNull
    public final Group group;
    /**
     * The image view of the layout.
     */
    @NonNull
    public final ShapeableImageView image;
    /**
     * The badge view of the layout.
     */
    @NonNull
    public final ImageView badge;
    /**
     * The subtitle view of the layout.
     */
    @NonNull
    public final TextView subtitle;
    /**
     * The caption view of the layout.
     */
    @NonNull
    public final MaterialTextView caption;

    /**
     * Constructor for the MultiCardBinding class.
     *
     * @param rootView The root view of the layout.
     * @param included The included view of the layout.
     * @param content The content view of the layout.
     * @param group The group view of the layout.
     * @param image The image view of the layout.
     * @param badge The badge view of the layout.
     * @param subtitle The subtitle view of the layout.
     * @param caption The caption view of the layout.
     */
    private MultiCardBinding(@NonNull CardView rootView, @NonNull ImageTextBinding2 included,
            @NonNull ConstraintLayout content, @NonNull Group group,
            @NonNull ShapeableImageView image, @NonNull ImageView badge, @NonNull TextView subtitle,
            @NonNull MaterialTextView caption) {
        this.root = rootView;
        this.included = included;
        this.content = content;
        this.group = group;
        this.image = image;
        this.badge = badge;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Binds the multi card layout to the multi card view.
     *
     * @param root The root view of the layout.
     * @return A new instance of MultiCardBinding.
     * @throws NullPointerException if any of the views are missing.
     */
    @NonNull
    public static MultiCardBinding bind(@NonNull View root) {
        // hold the resource ID of the missing view
        int id;
        // The include is looked up first, and its own bind runs before any other view is checked.
        missingId: {
            // check if the included view is null
            id = R.id.multiCardHeader;
            View included = ViewBindings.findChildViewById(root, id);
            if (included == null) {
                break missingId;
            }
            // bind the included view to ImageTextBinding2
            ImageTextBinding2 binding2 = ImageTextBinding2.bind(included);
            // check if the content view is null
            id = R.id.multiCardContent;
            ConstraintLayout content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missingId;
            }
            // check if the group view is null
            id = R.id.multiCardGroup;
            Group group = ViewBindings.findChildViewById(root, id);
            if (group == null) {
                break missingId;
            }
            // check if the image view is null
            id = R.id.multiCardImage;
            ShapeableImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }
            // check if the badge view is null
            id = R.id.multiCardBadge;
            ImageView badge = ViewBindings.findChildViewById(root, id);
            if (badge == null) {
                break missingId;
            }
            // check if the subtitle view is null
            id = R.id.secondText;
            // The subtitle reuses the secondText ID, the same one ButtonRowBinding uses.
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }
            // check if the caption view is null
            id = R.id.captionText;
            // The caption is found as a MaterialTextView, while the subtitle is only a TextView.
            MaterialTextView caption = ViewBindings.findChildViewById(root, id);
            if (caption == null) {
                break missingId;
            }
            // return a new instance of MultiCardBinding
            return new MultiCardBinding((CardView) root, binding2, content, group, image, badge,
                    subtitle, caption);
        }
        // The name is resolved only after a failed lookup, and id then holds that lookup's ID.
        String resourceName = root.getResources().getResourceName(id);
        // throw a NullPointerException if any of the views are missing
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
