/*
 * Wraps an inflated LinearLayout that holds a Lottie animation view and a message text view. bind
 * is the only way to build it. bind finds the animation, casts the root, then finds the message
 * text, and throws a NullPointerException naming the first id that is missing. container and the
 * root are one object.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView messageText;

    private LottieBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animation,
            @NonNull LinearLayout container, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.animation = animation;
        this.container = container;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.animation;
            // The generic lookup casts at this assignment, so a view with this id that is not a
            // LottieAnimationView throws ClassCastException here rather than the missing-view
            // error.
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            // The cast sits between the two lookups, so a wrong root type surfaces only once the
            // animation has been found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new LottieBinding((LinearLayout) rootView, animation, container, messageText);
        }
        // id still holds whichever of the two ids was tried last, so the message names the view
        // that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
