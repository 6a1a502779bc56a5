package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Binding class for the animated card layout.
 *
 * This class hold references to various views in the animated card layout,
 * allowing for easy access and manipulation.
 *
 * @see ViewBinding
 */
public final class AnimatedCardBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final CardView root;
    /**
     * The animation of the layout.
     */
    @NonNull
    public final LottieAnimationView animation;
    /**
     * The title of the layout.
     */
    @NonNull
    public final TextView title;

    /**
     * Constructs a new AnimatedCardBinding instance.
     *
     * @param rootView The root view of the layout.
     * @param animation The animation of the layout.
     * @param title The title of the layout.
     */
    private AnimatedCardBinding(@NonNull CardView rootView, @NonNull LottieAnimationView animation,
            @NonNull TextView title) {
        this.root = rootView;
        this.animation = animation;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Binds views to their corresponding view IDs.
     *
     * @param view The root view of the layout.
     * @return An instance of AnimatedCardBinding.
     * @throws NullPointerException if any required view is missing.
     */
    @NonNull
    public static AnimatedCardBinding bind(@NonNull View view) {
        // The id of the missing view.
        int missingId;

        // The local variable and the label share the name missingId, which is legal because labels
        // and variables live in separate namespaces.
        missingId: {
            // Check if the animation view is present.
            missingId = R.id.animationView;
            // The animation view is looked up first, so when both views are absent the message
            // names only the animation ID.
            LottieAnimationView animation = ViewBindings.findChildViewById(view, missingId);
            if (animation == null) {
                break missingId;
            }

            // Check if the title view is present.
            missingId = R.id.cardText;
            TextView title = ViewBindings.findChildViewById(view, missingId);
            if (title == null) {
                break missingId;
            }

            // Return a new instance of AnimatedCardBinding.
            return new AnimatedCardBinding((CardView) view, animation, title);
        }
        // If any required view is missing, throw a NullPointerException.
        String name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
