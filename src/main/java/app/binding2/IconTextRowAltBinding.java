/*
 * Binds a LinearLayout row made of an icon and a MaterialTextView, found through the R.id ids for
 * the alternate row. bind resolves the icon first and then the text below the given root, and
 * throws a NullPointerException naming the first id that is missing. The imported
 * IconTextRowBinding from another package shares the simple name of a class in this package, so
 * inside this file that name refers to the imported class.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;
import app.ui.binding4.IconTextRowBinding;

public final class IconTextRowAltBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView text;

    private IconTextRowAltBinding(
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
    public static IconTextRowAltBinding bind(@NonNull View rootView) {
        // The icon is checked before the text, so a row missing both reports the icon id.
        int viewId = R.id.iconTextRowAltIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, viewId);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.iconTextRowAltText;
        MaterialTextView text = ViewBindings.findChildViewById(rootView, viewId);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout; any other type fails this cast after both lookups
        // succeed.
        return new IconTextRowAltBinding((LinearLayout) rootView, icon, text);
    }
}
