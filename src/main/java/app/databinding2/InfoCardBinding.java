/*
 * Binds a ConstraintLayout card holding an icon image and a label text, both found by ID among the
 * root's descendants. bind checks the icon first and then the label. The NullPointerException it
 * throws names whichever is missing first. The root is kept both as the private value of getRoot
 * and as the public contentLayout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelText;

    private InfoCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                            @NonNull ImageView iconView, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View view) {
        // Casting first means a root that is not a ConstraintLayout throws ClassCastException
        // before any child is searched.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.infoCardIconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.infoCardLabelId;
            // A view that has the label ID but is not a TextView throws ClassCastException, not
            // the missing-view error.
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new InfoCardBinding(layout, layout, iconView, labelText);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
