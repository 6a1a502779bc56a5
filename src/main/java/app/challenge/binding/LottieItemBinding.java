/*
 * Holds typed references to the children of the lottie_item layout: a shimmer wrapper, a content
 * ConstraintLayout, title and subtitle texts, a Lottie animation, an action button, three images,
 * two LinearLayouts and more texts. Callers either inflate the layout, optionally attaching it to
 * a parent, or bind an already inflated view. Both routes end in bind, which resolves each id in a
 * fixed order and throws a NullPointerException naming the first one missing. The result is an
 * immutable holder whose root and container fields are the same ConstraintLayout.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

/**
 * Every public field is final and set from a successful lookup, so after bind returns none of them
 * is null and callers need no checks.
 */
public final class LottieItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageCenter;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView footerText;

    /**
     * Parameters come in an order unlike both the field declarations and the assignments below.
     * With seven TextView and three ImageView parameters, swapping two arguments of the same type
     * still compiles, so bind's argument list must be kept in step by hand.
     */
    private LottieItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout leftLayout,
            @NonNull ImageView imageLeft,
            @NonNull ImageView imageCenter,
            @NonNull ImageView imageRight,
            @NonNull TextView priceText,
            @NonNull LinearLayout rightLayout,
            @NonNull TextView titleText,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageButton actionButton,
            @NonNull TextView subtitleText,
            @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull TextView labelText,
            @NonNull TextView detailText,
            @NonNull TextView summaryText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.animationView = animationView;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no container to build layout params for the
        // root, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always given to the inflater, even when a parent is supplied. The parent still
        // provides layout params for the root, and the call returns the inflated root instead of
        // the parent. Attaching is then done explicitly, so bind always sees the root.
        View root = inflater.inflate(R.layout.lottie_item, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved so the shared failure message can turn it into a
        // resource name.
        int id;

        id = R.id.titleText;
        // Lookups run in a fixed order and stop at the first failure. For example, if both
        // subtitleText and footerText are missing, only subtitleText is reported.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Container (ConstraintLayout)
        ConstraintLayout container = (ConstraintLayout) rootView;

        id = R.id.animationView;
        // findChildViewById returns a generic type, so an id that exists but names a view of
        // another class throws ClassCastException on this assignment rather than the
        // NullPointerException below.
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.actionButton;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id valueText is stored in the priceText field.
        id = R.id.valueText;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The ids leftIcon, centerImage and rightIcon fill imageLeft, imageCenter and imageRight
        // in that order.
        id = R.id.leftIcon;
        ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
        if (imageLeft == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.centerImage;
        ImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
        if (imageCenter == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.rightIcon;
        ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
        if (imageRight == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id rowLayout becomes leftLayout.
        id = R.id.rowLayout;
        LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
        if (leftLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id extraLayout becomes rightLayout.
        id = R.id.extraLayout;
        LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Shimmer Layout
        id = R.id.shimmerLayout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id mainLayout, not a contentLayout id, becomes contentLayout.
        id = R.id.mainLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id primaryText is stored as labelText.
        id = R.id.primaryText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.detailText;
        TextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.summaryText;
        TextView summaryText = ViewBindings.findChildViewById(rootView, id);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This is the last of sixteen lookups, so reaching the constructor means every child id
        // was found.
        id = R.id.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // This second cast cannot fail, because the same cast already succeeded when container was
        // assigned; root and container end up as one object.
        return new LottieItemBinding(
                (ConstraintLayout) rootView,
                container,
                contentLayout,
                leftLayout,
                imageLeft,
                imageCenter,
                imageRight,
                priceText,
                rightLayout,
                titleText,
                animationView,
                actionButton,
                subtitleText,
                shimmerLayout,
                labelText,
                detailText,
                summaryText,
                footerText);
    }
}
