/*
 * Turns an inflated card layout into a holder of typed references to its two icon-and-text pairs.
 * The one-argument inflate uses no parent. The three-argument inflate inflates the layout,
 * attaches it if asked, then hands the root to bind. bind looks up each child by ID and either
 * builds the holder or throws, naming the first ID it could not find.
 */
package app.ui.binding3;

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

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView rightText;

    private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
        @NonNull TextView leftText, @NonNull ImageView rightIcon, @NonNull TextView rightText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the returned view is the card root and not the
        // parent; bind casts that root to ConstraintLayout.
        View root = inflater.inflate(R.layout.item_card_layout, parent, false);
        if (attachToParent) {
            // parent is marked Nullable, but when attachToParent is true a null parent makes this
            // call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // id is updated before every lookup so that after a miss it still holds the ID of the
            // view that was not found.
            id = R.id.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.leftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.rightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // The root itself is cast, not looked up, so a layout whose root is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemCardBinding((ConstraintLayout) rootView, leftIcon, leftText, rightIcon,
                rightText);
        }
        // getResourceName turns the numeric ID into its full resource name, so a missing leftText
        // is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
