/*
 * Holds typed references to the four required child views of the button_row4 layout and to its
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws on the first id that has no
 * view. All fields are final and set once in the private constructor, so an instance exists only
 * when every view was found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonRowBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    private ButtonRowBinding4(@NonNull ConstraintLayout root, @NonNull ImageButton button,
            @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView detailText) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonRowBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view. Adding happens through addView below, so bind always receives the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.button_row4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonRowBinding4 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup stores its id in id before searching, so after a break id names exactly
            // the view that failed. For example, if the button is found but the icon is not, the
            // message names resIdIcon.
            id = R.id.resIdRowButton;
            ImageButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.resIdIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.resIdRowTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resIdDetail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ButtonRowBinding4((ConstraintLayout) rootView, button, icon, titleText, detailText);
        }
        // This line is reached only through a break, so id still holds the id whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
