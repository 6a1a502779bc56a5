/*
 * Gives typed access to the rounded_image_linear layout: a LinearLayout root holding a
 * RoundedImageView from the makeramen library and two TextViews. inflate creates the tree without
 * letting the inflater attach it and defers to bind. bind checks the three ids in order and builds
 * the instance only when all are found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageLinearBinding implements ViewBinding {
    /**
     * The root is private and returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    /**
     * Private, so bind is the only way to get an instance, and every field is already non-null
     * when it is built.
     */
    private RoundedImageLinearBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView image, @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.image = image;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedImageLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the row itself, not the parent. Attaching is left to addView
        // below, which needs a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.rounded_image_linear, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RoundedImageLinearBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // The image is checked first, then text1, then text2. If the image is absent, neither text
        // is looked up and the image id is reported.
        missingId: {
            id = R.id.resIdImage;
            RoundedImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.resIdLinearText1;
            TextView text1 = ViewBindings.findChildViewById(view, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.resIdLinearText2;
            TextView text2 = ViewBindings.findChildViewById(view, id);
            if (text2 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all three
            // children were found.
            return new RoundedImageLinearBinding((LinearLayout) view, image, text1, text2);
        }
        // id is the failed one, and getResourceName gives its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
