/*
 * Binds a constraint layout holding an image and a text view. inflate creates the tree and
 * forwards it to bind, which resolves the image and then the text by id and throws naming
 * whichever is missing first.
 */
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

public final class ImageTextBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    private ImageTextBinding5(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-based layout params.
        // Adding to parent is a separate step, taken only for attachToParent true.
        View root = inflater.inflate(R.layout.image_text5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding5 bind(@NonNull View rootView) {
        int id;
        // If imageTextImage is absent, the text is never searched and id still holds
        // R.id.imageTextImage when the exception is built.
        missingId: {
            id = R.id.imageTextImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.imageTextText;
                TextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    // The root cast comes last, so a missing child is reported before a wrong root
                    // type.
                    return new ImageTextBinding5((ConstraintLayout) rootView, image, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
