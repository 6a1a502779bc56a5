/*
 * Binds a layout whose root is a ConstraintLayout holding a rounded avatar image and a badge
 * image. bind finds both views by id under the given root and stores them, with the root, in final
 * fields. A missing view ends binding with a NullPointerException naming the absent id, so a
 * returned instance always has every field set.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class AvatarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final ImageView badge;

    private AvatarBinding(
            @NonNull ConstraintLayout root,
            @NonNull RoundedImageView avatar,
            @NonNull ImageView badge
    ) {
        this.root = root;
        this.avatar = avatar;
        this.badge = badge;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        // The image is looked up first, so if both views are absent the message names the image
        // id. viewId is reused so each failure path can turn the current id into a resource name.
        int viewId = R.id.avatarImage;
        RoundedImageView avatar = ViewBindings.findChildViewById(rootView, viewId);
        if (avatar == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.avatarBadge;
        ImageView badge = ViewBindings.findChildViewById(rootView, viewId);
        if (badge == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
        // with a ClassCastException, after both lookups have succeeded.
        return new AvatarBinding((ConstraintLayout) rootView, avatar, badge);
    }
}
