/*
 * Binds the dual_image_text layout to typed fields: two image views and two text views under a
 * ConstraintLayout root, with the root also exposed as contentLayout. A caller either uses
 * inflate, which builds the view tree from the layout resource and passes it to bind, or calls
 * bind on a tree it already inflated. bind looks up each child in a fixed order and stops at the
 * first one it cannot find. It then throws with that view's resource name, so a binding that is
 * returned has every field set.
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

public final class DualImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    private DualImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView labelOne, @NonNull TextView labelTwo) {
        this.root = root;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.contentLayout = contentLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DualImageTextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater use the parent's layout
        // parameters without adding the view yet. Adding is left to the next step and happens only
        // on request, so a true flag needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.dual_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualImageTextBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a lookup fails and breaks out of this
        // block it still holds the id that was missing. For example, an absent dual_label_one
        // produces a message naming that resource.
        missingId: {
            id = R.id.dual_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.dual_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            // The root view also serves as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.dual_label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.dual_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            return new DualImageTextBinding((ConstraintLayout) rootView, iconOne, iconTwo,
                    contentLayout, labelOne, labelTwo);
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
