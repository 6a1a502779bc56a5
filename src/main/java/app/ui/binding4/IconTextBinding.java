/*
 * Wraps a LinearLayout that holds an icon and a label, using ids taken from ViewIds rather than
 * the app's R class. bind casts the root first, then finds the two children in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.resources.ViewIds;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, cast once at the start of bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatTextView label;

    private IconTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView icon, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // The cast comes before the lookups, so a root that is not a LinearLayout fails with
        // ClassCastException before any id is checked.
        LinearLayout container = (LinearLayout) rootView;

        int id;
        missingId:
        {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.iconLabel;
            // findChildViewById is generic, so the cast to AppCompatTextView happens at this
            // assignment. A plain TextView under this id would fail with ClassCastException rather
            // than the missing-view error.
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new IconTextBinding((LinearLayout) rootView, container, icon, label);
        }
        // Resources.getResourceName throws NotFoundException if the ViewIds value has no resource
        // entry, in which case no missing-view message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
