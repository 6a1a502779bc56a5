package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binds the image_two_text4 layout: a ConstraintLayout with an icon, a title and the detail text
 * (the micronutrient summary names the nutrients there).
 */
public final class ImageTwoTextBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvMicroNutrientsDetail;

    private ImageTwoTextBinding4(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull TextView titleText, @NonNull TextView tvMicroNutrientsDetail) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.tvMicroNutrientsDetail = tvMicroNutrientsDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTwoTextBinding4 inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached lets the caller decide on attachment; bind works either way.
        View root = layoutInflater.inflate(R.layout.image_two_text4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTwoTextBinding4 bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor and goes straight to the error path.
        missingId: {
            id = R.id.image_two_text4_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.image_two_text4_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.image_two_text4_detail;
            TextView tvMicroNutrientsDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMicroNutrientsDetail == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws.
            return new ImageTwoTextBinding4((ConstraintLayout) rootView, icon, titleText,
                    tvMicroNutrientsDetail);
        }
        // Resolves the failing id to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
