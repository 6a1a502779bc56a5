/*
 * Binds the shimmer_card_binding layout: a card view, a shimmer wrapper, a content
 * ConstraintLayout, a horizontal scroll view, an action button, images, LinearLayouts, text views
 * and a nested header binding of type PulsatorLottieBinding. The two inflate overloads and bind
 * share one path ending in bind. It resolves every id in a fixed order, throws a
 * NullPointerException naming the first absent one, and only then constructs the immutable holder.
 * Unlike the other bindings shown alongside it, it casts the root to ConstraintLayout before any
 * lookup.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Fields are final and non-null once built; headerBinding is the only one holding a binding object
 * rather than a view.
 */
public final class ShimmerCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final PulsatorLottieBinding headerBinding;
    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Eighteen parameters, including four TextView and four LinearLayout ones, can be swapped
     * among same-typed neighbours without a compile error. This order must match the final call in
     * bind.
     */
    private ShimmerCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout contentLayout,
            @NonNull HorizontalScrollView scrollView,
            @NonNull ImageButton actionButton,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull PulsatorLottieBinding headerBinding,
            @NonNull ImageView badgeImage,
            @NonNull LinearLayout rowLayout,
            @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout,
            @NonNull MaterialCardView cardView,
            @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull TextView tertiaryText) {
        this.rootView = rootView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.headerBinding = headerBinding;
        this.badgeImage = badgeImage;
        this.rowLayout = rowLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.cardView = cardView;
        this.shimmerLayout = shimmerLayout;
        this.footerLayout = footerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root's layout attributes have no parent to
        // be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False goes to the inflater even when a parent is given. The parent still supplies layout
        // params, and the inflater returns the inflated root rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.shimmer_card_binding, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerCardBinding bind(@NonNull View rootView) {
        // Holds the id being resolved so each failure message can name it through getResources.
        int id;

        // Casting first means a root that is not a ConstraintLayout throws ClassCastException
        // before any id is checked.
        ConstraintLayout container = (ConstraintLayout) rootView;

        id = R.id.contentLayout;
        // The generic return of findChildViewById is cast on assignment, so an id naming a view of
        // another class throws ClassCastException here instead of reaching the null check.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.scrollView;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.actionButton;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id valueText is stored as titleText.
        id = R.id.valueText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id leftIcon is stored as iconImage.
        id = R.id.leftIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The header is fetched as a plain View so its presence is checked against R.id.header
        // first. Only the found view is passed to PulsatorLottieBinding.bind, and anything that
        // call throws propagates out of this method.
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        PulsatorLottieBinding headerBinding = PulsatorLottieBinding.bind(headerView);

        id = R.id.badgeImage;
        ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // rowLayout, leftLayout and rightLayout come from ids with the same names, whereas the
        // item bindings store the rowLayout id in other fields.
        id = R.id.rowLayout;
        LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
        if (rowLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.leftLayout;
        LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
        if (leftLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.rightLayout;
        LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // cardView is resolved late in the order, so a layout missing both contentLayout and
        // cardView reports only contentLayout.
        id = R.id.cardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.shimmerLayout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.footerLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.primaryText;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.secondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This is the last of sixteen lookups, so reaching the constructor means every child id,
        // including the header, was found.
        id = R.id.tertiaryText;
        TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
        if (tertiaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This repeated cast cannot fail, because the identical cast already succeeded when
        // container was assigned; both fields hold the same root.
        return new ShimmerCardBinding(
                (ConstraintLayout) rootView,
                container,
                contentLayout,
                scrollView,
                actionButton,
                titleText,
                iconImage,
                headerBinding,
                badgeImage,
                rowLayout,
                leftLayout,
                rightLayout,
                cardView,
                shimmerLayout,
                footerLayout,
                primaryText,
                secondaryText,
                tertiaryText);
    }
}
