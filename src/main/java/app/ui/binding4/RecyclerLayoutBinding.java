package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

/**
 * View binding class for a layout with an image, a list and a title.
 *
 * This class holds references to the views inside the layout
 * and provides a way to access them in a type-safe manner.
 *
 * @see ViewBinding
 */
public final class RecyclerLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * The image view of the layout.
     */
    @NonNull
    public final ImageView image;
    /**
     * The recycler view of the layout.
     */
    @NonNull
    public final RecyclerView list;
    /**
     * The text view of the layout.
     */
    @NonNull
    public final TextView title;

    /**
     * Constructs a new instance of the RecyclerLayoutBinding class.
     *
     * @param rootView The root view of the layout.
     * @param image The image view of the layout.
     * @param recyclerView The recycler view of the layout.
     * @param textView The text view of the layout.
     */
    private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.root = rootView;
        this.image = image;
        this.list = recyclerView;
        this.title = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the layout to the views in the inflated layout.
     *
     * @param refView The reference view used to find the views.
     * @return An instance of RecyclerLayoutBinding.
     * @throws NullPointerException if any of the views are missing.
     */
    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View refView) {
        // The ID of the view being looked up, reported if it is missing.
        int id;
        // The lookups run in the order image, list, title, and the first missing one stops the
        // rest, so only one ID is ever reported.
        missingId: {
            // The ID of the image view.
            id = ViewIds.listImage;

            // Find the image view in the inflated layout.
            ImageView image = ViewBindings.findChildViewById(refView, id);
            if (image == null) {
                break missingId;
            }

            // The ID of the recycler view.
            id = ViewIds.recyclerList;

            // Find the recycler view in the inflated layout.
            RecyclerView recyclerView = ViewBindings.findChildViewById(refView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The ID of the text view.
            id = ViewIds.listTitle;

            // Find the text view in the inflated layout.
            TextView textView = ViewBindings.findChildViewById(refView, id);
            if (textView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; only the three children are searched for.
            return new RecyclerLayoutBinding((ConstraintLayout) refView, image, recyclerView,
                    textView);
        }
        // Throw a NullPointerException if any of the views are missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(refView.getResources().getResourceName(id)));
    }
}
