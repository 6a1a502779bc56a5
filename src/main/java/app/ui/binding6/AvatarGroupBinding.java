/*
 * Binds the avatar_group layout to typed fields. inflate builds the view tree detached and hands
 * its root to bind, which looks up eight child views by id and passes them, with the root, to the
 * private constructor. The root is stored twice: once as rootView for getRoot, and once as the
 * public content field, so both name the same ConstraintLayout. If any lookup finds nothing, bind
 * throws a NullPointerException naming that id, and no binding is made.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class AvatarGroupBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout, so a
     * root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final UserAvatarView avatar1;

    @NonNull
    public final UserAvatarView avatar2;

    @NonNull
    public final UserAvatarView avatar3;

    @NonNull
    public final UserAvatarView avatar4;

    @NonNull
    public final TextView count;

    /**
     * Same object as rootView. bind takes it from the root itself rather than from a lookup, so it
     * can never cause the missing-id error.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView leftIcon;

    /**
     * Found under the avatarGuideline id. It is the first lookup in bind, so a layout missing
     * several views reports this one.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView rightIcon;

    private AvatarGroupBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatar1,
                               @NonNull UserAvatarView avatar2, @NonNull UserAvatarView avatar3,
                               @NonNull UserAvatarView avatar4, @NonNull TextView count,
                               @NonNull ConstraintLayout content, @NonNull AppCompatImageView leftIcon,
                               @NonNull Guideline guideline, @NonNull AppCompatImageView rightIcon) {
        this.rootView = rootView;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.count = count;
        this.content = content;
        this.leftIcon = leftIcon;
        this.guideline = guideline;
        this.rightIcon = rightIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarGroupBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the returned view is the layout root;
        // attaching is done by hand afterwards. When attachToParent is true, parent must not be
        // null, because addView is called on it.
        View root = inflater.inflate(R.layout.avatar_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarGroupBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        // A failed lookup breaks out of this block with id set to the view that was missing. The
        // block's only normal exit is the return, so the code after it runs only on failure.
        missingId: {
            id = R.id.avatarGuideline;
            // findChildViewById searches the views under rootView and returns null when none has
            // this id.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.avatar1;
            UserAvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) {
                break missingId;
            }

            id = R.id.avatar2;
            UserAvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.avatar3;
            UserAvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) {
                break missingId;
            }

            id = R.id.avatar4;
            UserAvatarView avatar4 = ViewBindings.findChildViewById(rootView, id);
            if (avatar4 == null) {
                break missingId;
            }

            id = R.id.avatarCount;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            // content needs no lookup, because it is the root cast to ConstraintLayout. The cast
            // runs before the last two lookups, so a root of the wrong type fails with
            // ClassCastException even if those ids are also missing.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.avatarLeftIcon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.avatarRightIcon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            return new AvatarGroupBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
                    avatar4, count, content, leftIcon, guideline, rightIcon);
        }
        // Turns the integer id into its full resource name, in the package:type/entry form, for
        // the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
