/*
 * Binds a constraint layout holding an icon and a text label. inflate builds the tree and passes
 * it to bind, which finds the icon first, then the label, and throws naming the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconLabelBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;

    private IconLabelBinding2(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconLabelBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflater call so the view gets layout params from parent
        // without being added. The addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.icon_label2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding2 bind(@NonNull View rootView) {
        int id;
        // If the icon is found but the label is not, id has already moved to R.id.iconLabelText,
        // so the exception names the label, not the icon.
        missingId: {
            id = R.id.iconLabelIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.iconLabelText;
                AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // The root is cast to ConstraintLayout only after both children are found.
                    return new IconLabelBinding2((ConstraintLayout) rootView, icon, label);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
