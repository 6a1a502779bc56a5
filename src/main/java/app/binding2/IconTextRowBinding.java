/*
 * Binds a LinearLayout row holding an ImageView icon and a MaterialTextView label. Its ids come
 * from ViewIds rather than R.id, so the layout must use the ids held there. bind checks each view
 * in turn and stops at the first one absent, with a NullPointerException carrying that id's
 * resource name.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import res.ViewIds;

public final class IconTextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView text;

    private IconTextRowBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView icon,
            @NonNull MaterialTextView text
    ) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextRowBinding bind(@NonNull View rootView) {
        // The icon lookup runs first, and its failure message wins when both views are absent.
        int viewId = ViewIds.iconTextRowIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, viewId);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = ViewIds.iconTextRowText;
        MaterialTextView text = ViewBindings.findChildViewById(rootView, viewId);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires a LinearLayout root; a different root type throws a ClassCastException
        // here.
        return new IconTextRowBinding((LinearLayout) rootView, icon, text);
    }
}
