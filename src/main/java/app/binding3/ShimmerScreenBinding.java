/*
 * Binds the shimmer_screen layout, a CoordinatorLayout root, into typed fields for its title and
 * icon, left and right panels, a ShimmerFrameLayout, a NestedScrollView, a Toolbar, subtitle and
 * footer texts, and an order LinearLayout. bind resolves ten child ids in a fixed order and reuses
 * the root as contentLayout, and each lookup runs only after the previous one succeeds. The first
 * id that returns null is named in the NullPointerException at the end, so a layout change that
 * drops or renames any of these ids breaks both inflate and bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerScreenBinding implements ViewBinding {
    /**
     * Root of the screen, returned by getRoot(); contentLayout refers to this same object.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    /**
     * leftPanel and rightPanel come from separate ids, resIdLeftPanel and resIdRightPanel, and
     * both are required.
     */
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    /**
     * Not found by id; bind assigns the root view here, so it always equals rootLayout.
     */
    @NonNull
    public final CoordinatorLayout contentLayout;
    /**
     * Shimmer container found at resIdShimmerLayout; its type comes from the com.facebook.shimmer
     * library, so the view in the layout must be a ShimmerFrameLayout for the cast to succeed.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;

    /** The pro tab's component list inside scrollView, filled by FenvaTorFragment. */
    @NonNull
    public final LinearLayout llFenvaTorOrder;

    private ShimmerScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
            @NonNull CoordinatorLayout contentLayout, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView subtitleText,
            @NonNull TextView footerText, @NonNull LinearLayout llFenvaTorOrder) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.llFenvaTorOrder = llFenvaTorOrder;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * The inflated view is attached to parent only when attachToParent is true, which then
     * requires a non-null parent; the binding wraps the CoordinatorLayout root either way.
     */
    @NonNull
    public static ShimmerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerScreenBinding bind(@NonNull View rootView) {
        // Tracks the id being checked; for example, if only resIdShimmerToolbar is absent, six
        // lookups succeed and the message names resIdShimmerToolbar.
        int id;
        id = R.id.resIdShimmerTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.resIdShimmerIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.resIdLeftPanel;
                LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (leftPanel != null) {
                    id = R.id.resIdRightPanel;
                    LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rightPanel != null) {
                        // Taken from the root between the panel and shimmer lookups, so a root
                        // that is not a CoordinatorLayout throws ClassCastException here, after
                        // four lookups have already succeeded.
                        CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
                        id = R.id.resIdShimmerLayout;
                        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (shimmerLayout != null) {
                            id = R.id.resIdShimmerScroll;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = R.id.resIdShimmerToolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.resIdShimmerSubtitle;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.resIdShimmerFooter;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Last lookup in the chain; it runs after the footer
                                            // check, so a missing footer is reported before this
                                            // view is tried.
                                            id = R.id.resIdFenvaTorOrder;
                                            LinearLayout llFenvaTorOrder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llFenvaTorOrder != null) {
                                                return new ShimmerScreenBinding((CoordinatorLayout) rootView, titleText, iconImage, leftPanel, rightPanel, contentLayout, shimmerLayout, scrollView, toolbar, subtitleText, footerText, llFenvaTorOrder);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null lookup, with id naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
