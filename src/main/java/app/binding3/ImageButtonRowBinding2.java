/*
 * Binds a ConstraintLayout row to its two image buttons, label and separator, with the root view
 * doubling as the public contentLayout field. Instances come from inflate, which optionally
 * attaches to a parent, or from bind on an existing view. bind checks each child in order and
 * throws with the name of the first one missing, so every field is set in any binding it returns.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageButtonRowBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the private root, since bind casts rootView and passes it for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * AppCompatImageButton extends ImageButton, so this field and iconButton share the ImageButton
     * API; the view under each id only has to be assignable to the declared type.
     */
    @NonNull
    public final AppCompatImageButton actionButton;

    @NonNull
    public final ImageButton iconButton;

    @NonNull
    public final TextView labelText;

    /**
     * Typed as plain View, so any view class under this id passes the cast in bind.
     */
    @NonNull
    public final View separatorView;

    private ImageButtonRowBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageButton actionButton,
            @NonNull ImageButton iconButton, @NonNull TextView labelText, @NonNull View separatorView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.iconButton = iconButton;
        this.labelText = labelText;
        this.separatorView = separatorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is this row's root, not parent; parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.image_button_row2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageButtonRowBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any missing child can be reported.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.image_button_row_action_button;
            AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.image_button_row_icon_button;
            ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = R.id.image_button_row_label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.image_button_row_separator;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // rootView is cast again for the root argument, and both arguments end up referencing
            // the same ConstraintLayout.
            return new ImageButtonRowBinding2((ConstraintLayout) rootView, contentLayout, actionButton,
                    iconButton, labelText, separatorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
