/*
 * Binds the user_item layout: a ConstraintLayout root holding an image, a progress bar, title and
 * subtitle texts, a details LinearLayout, a divider and a user avatar. inflate builds the tree
 * detached and passes its root to bind, which finds seven children by id. The container field is
 * the root itself, not a child. Any missing child stops bind with a NullPointerException naming
 * its id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class UserItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final UserAvatarView avatar;

    /**
     * Same object as rootView, filled by casting the root in bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout details;

    /**
     * Declared as a plain View, so bind accepts any view class under userDivider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private UserItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatar,
                            @NonNull ConstraintLayout container, @NonNull ImageView image,
                            @NonNull LinearLayout details, @NonNull View divider,
                            @NonNull ProgressBar progress, @NonNull TextView subtitle,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.container = container;
        this.image = image;
        this.details = details;
        this.divider = divider;
        this.progress = progress;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout root. A non-null parent
        // supplies only layout params, unless attachToParent asks for addView; in that case parent
        // must not be null.
        View root = inflater.inflate(R.layout.user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        // Seven lookups run in this order, and each sets id first, so the error names the earliest
        // missing view. For example, with userTitle and userAvatar both absent, it names
        // userTitle.
        missingId: {
            id = R.id.userImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // This cast sits between the first and second lookups. A wrong root type is therefore
            // noticed only once userImage has been found, and before userProgress is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.userProgress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.userTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.userDetails;
            LinearLayout details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.userSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.userDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order. title and subtitle
            // are both TextViews, so a swap here would compile without error.
            return new UserItemBinding((ConstraintLayout) rootView, avatar, container, image, details,
                    divider, progress, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
