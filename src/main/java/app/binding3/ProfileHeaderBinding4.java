/*
 * Binds a RelativeLayout-rooted profile layout to typed fields: an avatar, two texts, a content
 * layout and a nested panel bound through ItemsPanelBinding. inflate builds the layout and passes
 * its root to bind. bind looks up each child by ID in a fixed order and constructs the instance
 * only if every one exists.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileHeaderBinding4 implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView bioText;

    /**
     * Wraps the included child found by ID through ItemsPanelBinding, so the panel's views are
     * reached via this field's members.
     */
    @NonNull
    public final ItemsPanelBinding header;

    private ProfileHeaderBinding4(
            @NonNull RelativeLayout rootView,
            @NonNull RoundedImageView avatar,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView nameText,
            @NonNull TextView bioText,
            @NonNull ItemsPanelBinding header
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.bioText = bioText;
        this.header = header;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding4 bind(@NonNull View view) {
        // Tracking the current ID lets the shared throw below name whichever child was missing
        // first, for example contentLayout when the avatar exists but it does not.
        int id = R.id.qD;
        checkNullity:
        {
            RoundedImageView avatar = ViewBindings.findChildViewById(view, id);
            if (avatar == null) break checkNullity;
            id = R.id.II;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) break checkNullity;
            id = R.id.ql0;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) break checkNullity;
            id = R.id.iy0;
            TextView bioText = ViewBindings.findChildViewById(view, id);
            if (bioText == null) break checkNullity;
            id = R.id.eF0;
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) break checkNullity;
            // Runs only after the included root is confirmed non-null; exceptions from
            // ItemsPanelBinding.bind are not caught here.
            ItemsPanelBinding header = ItemsPanelBinding.bind(headerView);
            return new ProfileHeaderBinding4(
                    (RelativeLayout) view, avatar, contentLayout, nameText, bioText, header
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProfileHeaderBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the returned view as this layout's root, which bind requires; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.Gj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
