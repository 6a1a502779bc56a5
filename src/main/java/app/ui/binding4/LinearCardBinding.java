package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * A ViewBinding class for a Linear Layout with a Card View and a Text View.
 *
 * This class is used to bind the views inside the Linear Layout to a layout file.
 * It provides a way to access the views inside the Linear Layout without having to
 * find them by ID.
 */
public final class LinearCardBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout root;
    /**
     * The card view of the layout.
     */
    @NonNull
    public final CardView card;
    /**
     * The container view of the layout.
     */
    @NonNull
    public final LinearLayout container;
    /**
     * The text view of the layout.
     */
    @NonNull
    public final TextView text;

    /**
     * Creates a new instance of the LinearCardBinding.
     *
     * @param root The root view of the layout.
     * @param card The Card View of the layout.
     * @param container The Linear Layout of the layout.
     * @param text The Text View of the layout.
     */
    private LinearCardBinding(@NonNull LinearLayout root, @NonNull CardView card,
            @NonNull LinearLayout container, @NonNull TextView text) {
        this.root = root;
        this.card = card;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Binds the given root view and returns a LinearCardBinding instance.
     *
     * @param view The root view of the layout.
     * @return A LinearCardBinding instance bound to the given view.
     * @throws NullPointerException If any of the views are missing.
     */
    @NonNull
    public static LinearCardBinding bind(@NonNull View view) {
        // Hold the resource ID of the missing view
        int id;

        // Check if any of the views are missing
        missing_id: {
            // Find the card view
            id = R.id.linearCard;
            CardView card = ViewBindings.findChildViewById(view, id);
            if (card == null) {
                break missing_id;
            }
            // Find the container view
            id = R.id.cardContainer;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missing_id;
            }
            // Find the text view
            id = R.id.linearCardText;
            TextView text = ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missing_id;
            }
            // The root is cast to LinearLayout without a check.
            return new LinearCardBinding((LinearLayout) view, card, container, text);
        }
        // Throw a NullPointerException if any view is missing
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(resourceName));
    }

    /**
     * Inflates the layout and returns a LinearCardBinding instance.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param viewGroup The parent of the inflated layout.
     * @param attachToRoot Whether to attach the inflated layout to the parent.
     * @return A LinearCardBinding instance bound to the inflated layout.
     * @throws NullPointerException If any of the views are missing.
     */
    @NonNull
    public static LinearCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.linear_card_binding4, viewGroup, false);
        // Attach the inflated layout to the parent view, if necessary
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        // Bind the inflated layout
        return bind(view);
    }
}
