/*
 * Binds the image_list3 layout: a ConstraintLayout root holding two image views, two linear
 * layouts, two text views and a RecyclerView. inflate inflates the layout without attaching it,
 * optionally adds the root to the parent, and then calls bind. bind looks up all seven children by
 * id in declaration order and stops at the first absent one, throwing a NullPointerException that
 * names it. The constructor runs only when every lookup succeeds, so no public field of a built
 * binding is null. The root is kept privately and exposed only through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;

public final class ImageListBinding3 implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull 
    private final ConstraintLayout rootLayout;
    @NonNull 
    public final ImageView imageView;
    @NonNull 
    public final ShapeableImageView shapeImage;
    @NonNull 
    public final LinearLayout linearOne;
    @NonNull 
    public final LinearLayout linearTwo;
    @NonNull 
    public final TextView titleText;
    @NonNull 
    public final RecyclerView recyclerView;
    @NonNull 
    public final TextView subtitleText;

    /**
     * Called only from bind, after all seven lookups have succeeded.
     */
    private ImageListBinding3(@NonNull ConstraintLayout rootLayout, @NonNull 
    ImageView imageView, @NonNull 
    ShapeableImageView shapeImage, @NonNull 
    LinearLayout linearOne, @NonNull 
    LinearLayout linearTwo, @NonNull 
    TextView titleText, @NonNull 
    RecyclerView recyclerView, @NonNull 
    TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.shapeImage = shapeImage;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ImageListBinding3 bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that was not
        // found. When several are missing, only the first in this order is reported.
        missingId: {
            id = R.id.imageListImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageListShapeImage;
            ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
            if (shapeImage == null) {
                break missingId;
            }

            id = R.id.imageListLinearOne;
            LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
            if (linearOne == null) {
                break missingId;
            }

            id = R.id.imageListLinearTwo;
            LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
            if (linearTwo == null) {
                break missingId;
            }

            id = R.id.imageListTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The RecyclerView is bound only as a view reference; it gets no adapter or layout
            // manager here, so callers must set those themselves.
            id = R.id.imageListRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.imageListSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a wrong root type surfaces as
            // ClassCastException, not the missing-view message.
            return new ImageListBinding3((ConstraintLayout) rootView, imageView, shapeImage, linearOne,
                    linearTwo, titleText, recyclerView, subtitleText);
        }
        // Reached only by a break. The message uses the resource name rather than the raw integer,
        // which is easier to match against the layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; passing a parent still
        // lets it supply layout params.
        View root = inflater.inflate(R.layout.image_list3, parent, false);
        // When true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing child throws even though the root may
        // already sit in parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
