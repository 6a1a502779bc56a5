package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;

/**
 * A view binding implementation for a progress item layout.
 * This class binds a layout containing a progress image, donut progress bar,
 * and related views.
 */
public final class ProgressItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final CardView root;
    /**
     * The included header of the layout.
     */
    @NonNull
    public final TwoImageTwoTextBinding header;
    /**
     * The container of the layout.
     */
    @NonNull
    public final ConstraintLayout container;
    /**
     * The frame of the layout.
     */
    @NonNull
    public final FrameLayout frame;
    /**
     * The icon of the layout.
     */
    @NonNull
    public final ImageView icon;
    /**
     * The badge of the layout.
     */
    @NonNull
    public final AppCompatImageView badge;
    /**
     * The progress of the layout.
     */
    @NonNull
    public final DonutProgress progress;
    /**
     * The image of the layout.
     */
    @NonNull
    public final ShapeableImageView image;
    /**
     * The label of the layout.
     */
    @NonNull
    public final TextView label;

    /**
     * Constructs a new ProgressItemBinding instance.
     *
     * @param rootView The root view of the layout.
     * @param header The included header of the layout.
     * @param container The container view for the layout.
     * @param frame The frame of the layout.
     * @param icon The icon of the layout.
     * @param badge The badge view of the layout.
     * @param progress The progress of the layout.
     * @param image The image in the layout.
     * @param label The label of the layout.
     */
    private ProgressItemBinding(@NonNull CardView rootView, @NonNull TwoImageTwoTextBinding header,
            @NonNull ConstraintLayout container, @NonNull FrameLayout frame, @NonNull ImageView icon,
            @NonNull AppCompatImageView badge, @NonNull DonutProgress progress,
            @NonNull ShapeableImageView image, @NonNull TextView label) {
        // Every field is final and set once here, so a binding never changes which views it refers
        // to after bind returns.
        this.root = rootView;
        this.header = header;
        this.container = container;
        this.frame = frame;
        this.icon = icon;
        this.badge = badge;
        this.progress = progress;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Binds the views of the given root view.
     *
     * @param view The root view of the layout.
     * @return A new instance of ProgressItemBinding.
     * @throws NullPointerException if any required view is missing.
     */
    @NonNull
    public static ProgressItemBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, reported if it is missing
        int id;

        // The labelled block lets any failed lookup jump straight to the one shared throw, and id
        // then still holds the ID that was not found.
        missingId: {
            // Try to find the view with the given ID
            id = R.id.progressHeader;
            // The header is found as a plain View and then bound on its own, so a missing header
            // is reported under this ID rather than under one of its children.
            View header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }
            // Bind the header view
            TwoImageTwoTextBinding bindingHeader = TwoImageTwoTextBinding.bind(header);

            // Find the container view by ID
            id = R.id.progressContainer;
            // Every lookup searches under the root view passed in, so IDs repeated inside the
            // header would be matched by the first hit in that search.
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            // Find the frame view by ID
            id = R.id.progressFrame;
            FrameLayout frame = ViewBindings.findChildViewById(view, id);
            if (frame == null) {
                break missingId;
            }

            // Find the icon view by ID
            id = R.id.progressIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            // Find the badge view by ID
            id = R.id.progressBadge;
            AppCompatImageView badge = ViewBindings.findChildViewById(view, id);
            if (badge == null) {
                break missingId;
            }

            // Find the progress view by ID
            id = R.id.donutProgress;
            DonutProgress progress = ViewBindings.findChildViewById(view, id);
            if (progress == null) {
                break missingId;
            }

            // Find the image view by ID
            id = R.id.progressImage;
            ShapeableImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // Find the label view by ID
            id = R.id.progressLabel;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            // Return a new instance of ProgressItemBinding
            return new ProgressItemBinding((CardView) view, bindingHeader, container, frame, icon,
                    badge, progress, image, label);
        }
        // Throw a null pointer exception if a required view is missing
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
