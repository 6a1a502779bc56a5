/*
 * Binds an avatar row: a ConstraintLayout root holding a rounded avatar image and three texts.
 * inflate builds the view tree from avatar_row_binding2 and passes its root to bind. bind looks up
 * each required child by id and returns a holder of typed final references. Binding fails with an
 * exception naming the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class AvatarRowBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as contentLayout, because bind passes the cast
     * root for both.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final TextView timeText;

    private AvatarRowBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull RoundedImageView avatarImage,
                             @NonNull TextView nameText,
                             @NonNull AppCompatTextView statusText,
                             @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @NonNull
    public static AvatarRowBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any child lookup.
        ConstraintLayout content = (ConstraintLayout) rootView;
        // id always holds the id currently being looked up, so the final message names the view
        // whose lookup returned null; for example, a missing statusText leaves id at
        // R.id.statusText.
        int id = R.id.rowAvatarImage;
        RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.labelText;
            // nameText is bound from the id labelText, and timeText below from the id
            // secondaryText.
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = R.id.statusText;
                AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                if (statusText != null) {
                    id = R.id.secondaryText;
                    TextView timeText = ViewBindings.findChildViewById(rootView, id);
                    if (timeText != null) {
                        return new AvatarRowBinding((ConstraintLayout) rootView,
                                content, avatarImage, nameText, statusText, timeText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName expands the last id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates the avatar row layout.
     */
    @NonNull
    public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params and the next step adds
        // the view explicitly; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.avatar_row_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
