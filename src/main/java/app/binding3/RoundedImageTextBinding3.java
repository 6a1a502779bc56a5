/*
 * Gives typed access to the rounded_image_text3 layout: a ConstraintLayout root with a
 * RoundedImageView and a TextView. inflate creates the tree, attaches it by hand if asked, and
 * calls bind, which finds both children or throws naming the missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageTextBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView text;

    /**
     * Private, so instances come only from bind with both children resolved.
     */
    private RoundedImageTextBinding3(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedImageTextBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the inflated root. When attachToParent is
        // true, parent must be non-null for addView to succeed.
        final View view = inflater.inflate(R.layout.rounded_image_text3, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RoundedImageTextBinding3 bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // The image is looked up before the text. If both are missing, only resIdRoundedImage
        // appears in the exception.
        missingId: {
            id = R.id.resIdRoundedImage;
            RoundedImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.resIdRoundedImageText;
            TextView text = ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root that is not a ConstraintLayout.
            return new RoundedImageTextBinding3((ConstraintLayout) view, image, text);
        }
        // The reported name comes from the id that failed, since id is overwritten only when a
        // lookup is about to run.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
