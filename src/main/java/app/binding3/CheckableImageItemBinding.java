/*
 * Wraps the checkable_image_item layout, a LinearLayout root with a RoundedImageView and a
 * CheckBox. inflate creates the layout and passes it to bind, which finds both children by id and
 * throws a NullPointerException naming the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CheckableImageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final CheckBox checkBox;

    private CheckableImageItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull RoundedImageView image,
            @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.image = image;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableImageItemBinding bind(@NonNull View view) {
        // If image is absent, id keeps this value, the message names checkableItemImage and the
        // CheckBox lookup is skipped.
        int id = R.id.checkableItemImage;
        RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            int checkBoxId = R.id.checkableItemCheckBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, checkBoxId);
            if (checkBox != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before any ClassCastException from a root that is not a LinearLayout.
                return new CheckableImageItemBinding((LinearLayout) view, image, checkBox);
            }
            id = checkBoxId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CheckableImageItemBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                    @Nullable ViewGroup viewGroup,
                                                    boolean attachToParent) {
        // attachToRoot is false here. Adding to viewGroup is left to the next step and happens
        // only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.checkable_image_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
