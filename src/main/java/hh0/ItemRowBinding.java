/*
 * Binds a list row whose root is a LinearLayoutCompat to its icon and label children, found by ID.
 * Only bind is offered, so the caller must inflate the row layout itself and pass the root.
 */
package hh0;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

/**
 * Type-safe view binding for list item row.
 *
 * @see ScreenViewIds for view IDs
 */
public final class ItemRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView labelText;

    private ItemRowBinding(@NonNull LinearLayoutCompat root,
                           @NonNull AppCompatImageView iconView,
                           @NonNull MaterialTextView labelText) {
        this.root = root;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Binds views from inflated layout.
     */
    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        int id;

        // The icon is checked before the label, so if both are missing only R.id.itemIcon is
        // reported, because the first break ends the lookups.
        missingId: {
            id = R.id.itemIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) break missingId;

            id = R.id.itemLabelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) break missingId;

            // The root cast runs after both lookups succeed; a root of another type throws
            // ClassCastException here.
            return new ItemRowBinding((LinearLayoutCompat) view, iconView, labelText);
        }
        // id holds the ID that failed, which getResourceName turns into its full name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
