package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

/**
 * Binding for a shimmer layout.
 *
 * This class binds a layout whose root is a ShimmerFrameLayout.
 *
 * @see ViewBinding
 */
public final class ShimmerBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ShimmerFrameLayout root;

    /**
     * Constructor for ShimmerBinding.
     *
     * @param rootView The root view of the layout.
     */
    private ShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    /**
     * Binds the root view of the shimmer layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ShimmerBinding.
     * @throws NullPointerException if rootView is null.
     */
    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        // This throws with the message rootView before the cast, so a null root does not fail
        // inside the cast.
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a ShimmerFrameLayout throws ClassCastException. There are no children
        // to look up.
        return new ShimmerBinding((ShimmerFrameLayout) rootView);
    }

}
