/*
 * Binds the image_text6 layout, a ConstraintLayout holding an icon, a title and a subtitle:
 * inflate creates the tree and passes its root to bind, which finds the three children by ID and
 * stores them with the root in final fields. Field iv holds imageTextIcon, tv holds imageTextTitle
 * and tvSubtitle holds imageTextSubtitle.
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

public final class ImageTextBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final AppCompatTextView tv;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    private ImageTextBinding6(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv, @NonNull AppCompatTextView tv, @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater only so the root gets layout parameters suited to it, then
     * adds the root itself when attachToParent is true; a null parent works only when
     * attachToParent is false.
     */
    @NonNull
    public static ImageTextBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding6 bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // Lookups go icon, title, subtitle; a layout missing both title and subtitle reports
        // imageTextTitle, because the first break leaves id at that value.
        missingId: {
            id = R.id.imageTextIcon;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.imageTextTitle;
            AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.imageTextSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            return new ImageTextBinding6((ConstraintLayout) rootView, iv, tv, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
