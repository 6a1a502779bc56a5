/*
 * Gives typed, final access to the title text, Lottie animation and icon inside an already
 * inflated header whose root is a ConstraintLayout. The only entry point is bind. It resolves each
 * child by resource id and throws a NullPointerException naming the first id it cannot find.
 * getRoot returns the same root view that bind received.
 */
package app.challenge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

public final class LottieHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView iconImage;

    private LottieHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull TextView titleText,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.animationView = animationView;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieHeaderBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup, so each failure message names exactly the id
        // that was just searched for.
        int id;

        // Text
        id = R.id.headerTitle;
        // The lookup searches below rootView and runs before the root is cast. A root lacking
        // headerTitle therefore reports that id before any ClassCastException can occur.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Container (ConstraintLayout)
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Lottie Animation
        id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.headerIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // container and rootView receive the same object, so both fields point at the one root
        // ConstraintLayout.
        return new LottieHeaderBinding(
                (ConstraintLayout) rootView,
                container,
                titleText,
                animationView,
                iconImage);
    }
}
