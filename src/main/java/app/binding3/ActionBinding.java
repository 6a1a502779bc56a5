/*
 * Gives typed, final references to the confirm button, icon, title text and detail text of a
 * layout that has already been inflated and whose root is a ConstraintLayout. There is no inflate
 * method here, so callers inflate the layout elsewhere and pass its root to bind. bind looks up
 * the four children in a fixed order. It then either builds the binding or throws, naming the
 * first ID it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    private ActionBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
            @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBinding bind(@NonNull View rootView) {
                // id is set just before each lookup, so after a break it still holds the ID whose
                // view came back null.
                int id;
missingId: {
            id = R.id.actionConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                                break missingId;
            }

            id = R.id.actionIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                                break missingId;
            }

            id = R.id.actionTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                                break missingId;
            }

            id = R.id.actionDetailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                                break missingId;
            }

            // The root cast runs only after all four lookups succeed. A root of another type
            // therefore throws ClassCastException, not the missing-view error.
            return new ActionBinding((ConstraintLayout) rootView, confirmButton, icon, titleText,
                    detailText);
        }
        // Reached only through a break. For example, if actionTitleText is absent, its resource
        // name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
