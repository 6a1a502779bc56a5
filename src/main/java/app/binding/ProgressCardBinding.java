/*
 * Binds a progress card layout: a ConstraintLayout root holding a content layout, a card, an image
 * and two texts. inflate builds the layout and passes it to bind, which checks five required ids
 * in order and throws with the name of the first missing id. Here the root is distinct from the
 * CardView, which is a child found by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressCardBinding implements ViewBinding {

    /**
     * The root itself, cast in bind; contentLayout is a separate child found by its own id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private ProgressCardBinding(
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CardView cardView,
            @NonNull ImageView imageView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView
    ) {
        this.rootView = constraintLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCardBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // A true attachToParent needs a non-null viewGroup, since the view is inflated unattached
        // and then added by hand.
        View view = layoutInflater.inflate(R.layout.progress_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View view) {
        // resId follows each lookup. If the content layout and card are found but the image is
        // missing, the message names progressImageView and the text lookups never run.
        int resId = R.id.progressContentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, resId);
        if (contentLayout != null) {
            resId = R.id.progressCardView;
            CardView cardView = ViewBindings.findChildViewById(view, resId);
            if (cardView != null) {
                resId = R.id.progressImageView;
                ImageView imageView = ViewBindings.findChildViewById(view, resId);
                if (imageView != null) {
                    resId = R.id.progressTitleView;
                    TextView titleView = ViewBindings.findChildViewById(view, resId);
                    if (titleView != null) {
                        resId = R.id.progressSubtitleView;
                        TextView subtitleView = ViewBindings.findChildViewById(view, resId);
                        if (subtitleView != null) {
                            // The root is cast only here, after all five lookups, so a root of
                            // another type fails with ClassCastException rather than the
                            // missing-view message.
                            return new ProgressCardBinding(
                                    (ConstraintLayout) view,
                                    contentLayout,
                                    cardView,
                                    imageView,
                                    titleView,
                                    subtitleView
                            );
                        }
                    }
                }
            }
        }
        // Reached from the first null lookup; getResourceName turns the id left in resId into its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
