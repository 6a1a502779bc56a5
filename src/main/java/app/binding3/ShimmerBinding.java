/*
 * Wraps a layout whose only bound view is its ShimmerFrameLayout root. bind rejects null and casts
 * the view, and no inflate is offered, so callers bind a view they already hold.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootLayout;

    private ShimmerBinding(@NonNull ShimmerFrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ShimmerBinding((ShimmerFrameLayout) rootView);
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return this.rootLayout;
    }
}
