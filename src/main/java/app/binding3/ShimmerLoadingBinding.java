/*
 * Binds an already-inflated shimmer_loading layout to typed fields, and only bind is provided as a
 * factory. The fields cover three constraint layouts, an image, a Lottie animation, two linear
 * layouts, a progress bar, a RecyclerView, a shimmer container and five text views. bind resolves
 * the children by id in a fixed order and stops at the first one it cannot find. It then throws a
 * NullPointerException naming that resource. The root view itself fills two slots, so
 * containerLayout and getRoot refer to the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final ConstraintLayout secondContainer;

    /**
     * containerLayout is not looked up by id. It is the root cast to ConstraintLayout, so it is
     * the same instance that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * This is a Lottie animation view found by shimmer_loading_animation. Playback and animation
     * source are left to the caller.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is a ShimmerFrameLayout from the Facebook shimmer library. Starting or stopping its
     * effect is not done in this holder.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * rootLayout and containerLayout are separate parameters, but bind passes the same object for
     * both. Several neighbouring parameters share a type, so the argument order at the call must
     * stay in step with this list.
     */
    private ShimmerLoadingBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer, @NonNull ConstraintLayout containerLayout, @NonNull ImageView imageView, @NonNull LottieAnimationView animationView, @NonNull LinearLayout linearContainer, @NonNull LinearLayout secondLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText) {
        this.rootLayout = rootLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.linearContainer = linearContainer;
        this.secondLayout = secondLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull

    public static ShimmerLoadingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:  {
            // The two containers are searched before the root is cast. If one of them cannot be
            // found, the NullPointerException is thrown before the root's type is checked.
            id = R.id.shimmer_loading_first_container;
            ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_second_container;
            ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. This cast runs only after both container
            // lookups succeed, and a wrong type then throws ClassCastException.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            id = R.id.shimmer_loading_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_animation;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // This is the one unprefixed id in this method, linear_container, which is also
            // resolved by RecyclerScreenBinding3.
            id = R.id.linear_container;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            // The id shimmer_loading_layout feeds secondLayout, and shimmer_loading_list below
            // feeds recyclerView.
            id = R.id.shimmer_loading_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_shimmer;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.shimmer_loading_fifth_text;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            // The cast root appears twice, as rootLayout and as containerLayout. This line is
            // reached only after all thirteen id lookups return non-null.
            return new ShimmerLoadingBinding(containerLayout, firstContainer, secondContainer, containerLayout, imageView, animationView, linearContainer, secondLayout, progressBar, recyclerView, shimmerLayout, firstText, secondText, thirdText, fourthText, fifthText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
