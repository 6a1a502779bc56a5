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

import com.obvivio.basic.R;

/**
 * This class represents the binding for the group card layout.
 *
 * The class provides access to the views within the root.
 * The class also provides methods for binding the views from the root.
 */
public final class GroupCardBinding implements ViewBinding {
    /**
     * The root of the layout.
     */
    @NonNull
    private final CardView root;
    /**
     * The content of the layout.
     */
    @NonNull
    public final ConstraintLayout content;
    /**
     * The group of the layout.
     */
    @NonNull
    public final Group group;
    /**
     * The image of the layout.
     */
    @NonNull
    public final ImageView image;
    /**
     * The included layout of the layout.
     */
    @NonNull
    public final LottieBinding included;
    /**
     * The title of the layout.
     */
    @NonNull
    public final TextView titleText;
    /**
     * The subtitle of the layout.
     */
    @NonNull
    public final TextView subtitle;
    /**
     * The divider of the layout.
     */
    @NonNull
    public final View divider;

    /**
     * Constructs a new instance of GroupCardBinding.
     * This is a private constructor as the instances of this class can only be created using
     * the bind method.
     *
     * @param rootView The root of the layout.
     * @param content The content of the layout.
     * @param group The group of the layout.
     * @param image The image of the layout.
     * @param included The included layout of the layout.
     * @param title The title of the layout.
     * @param content2 The subtitle of the layout.
     * @param divider The divider of the layout.
     */
    private GroupCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout content,
            @NonNull Group group, @NonNull ImageView image, @NonNull LottieBinding included,
            @NonNull TextView title, @NonNull TextView content2, @NonNull View divider) {
        this.root = rootView;
        this.content = content;
        this.group = group;
        this.image = image;
        this.included = included;
        this.titleText = title;
        this.subtitle = content2;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Binds views from the root of the layout.
     *
     * @param root The root of the layout.
     * @return A new instance of GroupCardBinding.
     * @throws NullPointerException if any of the views are missing.
     */
    @NonNull
    public static GroupCardBinding bind(@NonNull View root) {
        // view id
        int id;
        // The lookups stop at the first missing view, and id keeps that view's ID for the message
        // after the block.
        missingId: {
            // Find the content view.
            id = R.id.groupContent;
            ConstraintLayout content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missingId;
            }
            // Find the group view.
            id = R.id.contentGroup;
            // A ConstraintLayout Group is a helper that holds references to other views, but it is
            // still found by ID like any other child.
            Group group = ViewBindings.findChildViewById(root, id);
            if (group == null) {
                break missingId;
            }
            // Find the image view.
            id = R.id.groupImage;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }
            // Find the included layout.
            id = R.id.lottieInclude;
            // The include is fetched as a plain View, because LottieBinding.bind decides how its
            // own content is found.
            View included = ViewBindings.findChildViewById(root, id);
            if (included == null) {
                break missingId;
            }
            // Bind the included layout.
            LottieBinding binding = LottieBinding.bind(included);
            // Find the title view.
            id = R.id.groupTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }
            // Find the content2 view.
            id = R.id.cardText;
            // The subtitle field is filled from the shared cardText ID, the same ID
            // AnimatedCardBinding uses for its title.
            TextView content2 = ViewBindings.findChildViewById(root, id);
            if (content2 == null) {
                break missingId;
            }
            // Find the divider view.
            id = R.id.divider;
            // The divider is kept as a plain View, so any view type with this ID is accepted.
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }
            // Return a new instance of GroupCardBinding.
            return new GroupCardBinding((CardView) root, content, group, image, binding, title,
                    content2, divider);
        }
        // Report the missing view by its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
