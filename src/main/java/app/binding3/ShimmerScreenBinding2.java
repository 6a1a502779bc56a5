/*
 * Exposes the views of the shimmer_screen2 layout: an empty-state title and icon, left and right
 * columns, a shimmer container, a nested scroll view, a footer, and an included sub-layout wrapped
 * in its own LinearImageBinding. inflate builds the tree and calls bind. bind resolves the direct
 * ids in a fixed order and throws, naming the first one absent. For the included layout it finds
 * that layout's root view and hands it to LinearImageBinding.bind, so the nested binding is ready
 * before the outer one is built. The CoordinatorLayout root is stored twice, as the private
 * rootView and the public root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerScreenBinding2 implements ViewBinding {
    /**
     * Returned by getRoot; it holds the same object as the public root field.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TextView emptyTitle;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView emptyIcon;
    /**
     * A nested binding rather than a View, built from the view with id included_layout; that
     * layout's children are reached through this object.
     */
    @NonNull
    public final LinearImageBinding includedLayout;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final LinearLayout rightLayout;


    /**
     * The parameter order differs from the field order, with rightLayout and root coming before
     * shimmerLayout; the final call in bind must follow this order.
     */
    private ShimmerScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull TextView emptyTitle,
            @NonNull ImageView emptyIcon, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout, @NonNull CoordinatorLayout root,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull NestedScrollView scrollView,
            @NonNull TextView footerText, @NonNull LinearImageBinding includedLayout) {
        this.rootView = rootView;
        this.emptyTitle = emptyTitle;
        this.emptyIcon = emptyIcon;
        this.rightLayout = rightLayout;
        this.root = root;
        this.shimmerLayout = shimmerLayout;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.includedLayout = includedLayout;
        this.leftLayout = leftLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the parent for layout params only; attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.shimmer_screen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerScreenBinding2 bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id still set.
        int id;
        missingId: {
            id = R.id.empty_title;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // The root itself, obtained by a cast rather than a lookup because findChildViewById
            // never matches the root. A root that is not a CoordinatorLayout throws
            // ClassCastException here, before the shimmer lookup runs.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.included_layout;
            // Looked up as a plain View because its type is whatever the included layout's root
            // is; only its presence is checked here.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Runs after the presence check, so the nested bind receives a non-null view. Anything
            // it throws is not caught here and propagates out of this bind unchanged.
            LinearImageBinding bindIncludedLayout = LinearImageBinding.bind(includedLayout);

            return new ShimmerScreenBinding2((CoordinatorLayout) rootView, emptyTitle, emptyIcon, leftLayout,
                    rightLayout, root, shimmerLayout, scrollView, footerText, bindIncludedLayout);
        }
        // Reached only via break, naming the first of the eight directly looked-up ids that was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
