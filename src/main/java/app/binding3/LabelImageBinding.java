/*
 * Binds the label_image layout, a LinearLayout root holding an icon and two text views, into typed
 * fields. bind looks up resIdLabelIcon, resIdLabelPrimary and resIdLabelSecondary in that order
 * and reuses the root itself as contentLayout. It throws a NullPointerException naming the first
 * id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class LabelImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    /**
     * Same object as rootLayout, because bind assigns the root view here and needs no child id for
     * it.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;

    private LabelImageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true the view is added to parent after inflation, which requires parent
     * to be non-null; either way the returned binding wraps the inflated root.
     */
    @NonNull
    public static LabelImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.label_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelImageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.resIdLabelIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            // The root is reused as contentLayout before the text lookups, and the constructor
            // call casts it again for rootLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.resIdLabelPrimary;
            AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = R.id.resIdLabelSecondary;
                AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    return new LabelImageBinding((LinearLayout) rootView, iconImage, contentLayout, primaryText, secondaryText);
                }
            }
        }
        // id names the lookup that returned null, for example resIdLabelPrimary if the icon was
        // found but the primary text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
