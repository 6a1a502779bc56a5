/*
 * Wraps an inflated ConstraintLayout that holds a Material button, a guideline, an image view and
 * a text view, exposing each as a final field. An instance is built only through bind. bind looks
 * up the four children by id in order, throws a NullPointerException naming the first one missing,
 * and casts the root when it constructs the binding. There is no inflate method here, so the
 * caller must inflate the layout first and pass its root.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;

public final class GuidedImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    /**
     * A Guideline is itself a View found by id, so a layout without it fails binding just like a
     * layout missing any other child.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView text;

    private GuidedImageBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull Guideline guideline, @NonNull AppCompatImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.guideline = guideline;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidedImageBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left on that child's id; reaching
        // the return means all four children were found.
        missingId:
        {
            id = R.id.guidedButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.imageGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guidedImage;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.guidedText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a non-ConstraintLayout root
            // passes the id checks and then throws ClassCastException here.
            return new GuidedImageBinding((ConstraintLayout) rootView, button, guideline, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
