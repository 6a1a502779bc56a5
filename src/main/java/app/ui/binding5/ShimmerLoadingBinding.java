/*
 * Binds a loading layout whose root is a ShimmerFrameLayout with one TextView label found by id;
 * the root is exposed both through getRoot and as shimmerView.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

public final class ShimmerLoadingBinding implements ViewBinding {
    @NonNull private final ShimmerFrameLayout root;

    @NonNull
    public final ShimmerFrameLayout shimmerView;

    @NonNull
    public final TextView label;

    private ShimmerLoadingBinding(@NonNull ShimmerFrameLayout root,
            @NonNull ShimmerFrameLayout shimmerView, @NonNull TextView label) {
        this.root = root;
        this.shimmerView = shimmerView;
        this.label = label;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShimmerLoadingBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type throws ClassCastException
        // even when the label exists.
        ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;
        // The label is found under R.id.summarySubtitle, which must refer to a TextView in this
        // layout.
        int id = R.id.summarySubtitle;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A missing label throws at once, with the message naming R.id.summarySubtitle.
        if (label == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // shimmerView is passed twice, filling both root and shimmerView with the same object.
        return new ShimmerLoadingBinding(shimmerView, shimmerView, label);
    }
}
