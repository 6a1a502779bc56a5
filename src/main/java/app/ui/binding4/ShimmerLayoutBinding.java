package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;
import app.databinding.ShimmerBinding;

/**
 * Binding class for the shimmer layout.
 *
 * This class binds a layout whose root is a ShimmerFrameLayout.
 *
 * @see ViewBinding
 */
public final class ShimmerLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ShimmerFrameLayout root;

    /**
     * Constructor for the ShimmerLayoutBinding class.
     *
     * @param rootView The root view of the layout.
     */
    private ShimmerLayoutBinding(@NonNull ShimmerFrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    /**
     * Binds the views in the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ShimmerLayoutBinding.
     * @throws NullPointerException if the rootView is null.
     */
    @NonNull
    public static ShimmerLayoutBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView before the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        // The body is the same as in ShimmerBinding. A root that is not a ShimmerFrameLayout
        // throws ClassCastException.
        return new ShimmerLayoutBinding((ShimmerFrameLayout) rootView);
    }

}
