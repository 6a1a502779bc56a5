/*
 * Holds typed references to the children of the rounded_item layout: a rounded image and a plain
 * image, eight text views, a menu image button, four LinearLayouts, a shimmer wrapper and the root
 * ConstraintLayout. Both inflate overloads route through bind, which checks each id in a fixed
 * order and throws a NullPointerException naming the first one absent. A binding therefore either
 * has every view or is never created. Several ids are the same ones LottieItemBinding resolves,
 * but here they land in differently named fields.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * All twenty fields are final and non-null after construction; getRoot and container return the
 * same ConstraintLayout.
 */
public final class RoundedItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final RoundedImageView roundedImage;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout extraLayout;

    /**
     * There are twenty parameters, eight of them TextView, so two same-typed arguments can be
     * swapped without a compile error. Their order here must match bind's final call exactly.
     */
    private RoundedItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull LinearLayout topLayout,
            @NonNull RoundedImageView roundedImage,
            @NonNull ImageView imageView,
            @NonNull TextView nameText,
            @NonNull TextView statusText,
            @NonNull TextView dateText,
            @NonNull LinearLayout middleLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView countText,
            @NonNull ImageButton menuButton,
            @NonNull LinearLayout bottomLayout,
            @NonNull ImageView leftIcon,
            @NonNull TextView infoText,
            @NonNull ImageView rightIcon,
            @NonNull TextView detailText,
            @NonNull LinearLayout extraLayout,
            @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.container = container;
        this.topLayout = topLayout;
        this.roundedImage = roundedImage;
        this.imageView = imageView;
        this.nameText = nameText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.middleLayout = middleLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.menuButton = menuButton;
        this.bottomLayout = bottomLayout;
        this.leftIcon = leftIcon;
        this.infoText = infoText;
        this.rightIcon = rightIcon;
        this.detailText = detailText;
        this.extraLayout = extraLayout;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root's layout attributes have no parent to
        // be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params
        // while the inflater returns the root itself. Attaching happens explicitly below, so bind
        // always gets the inflated view.
        View root = inflater.inflate(R.layout.rounded_item, parent, false);
        // A true flag with a null parent fails at addView, so the flag requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedItemBinding bind(@NonNull View rootView) {
        // Holds whichever id is being resolved so the shared failure message can turn it into a
        // resource name through getResources.
        int id;

        // This first lookup runs before the root is cast to ConstraintLayout. A root missing
        // imageView therefore fails with a NullPointerException naming that id rather than a
        // ClassCastException.
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Container (ConstraintLayout)
        ConstraintLayout container = (ConstraintLayout) rootView;

        // The RoundedImageView is looked up by its own id, separate from the plain imageView found
        // above.
        id = R.id.roundedImage;
        RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
        if (roundedImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Lookup order differs from the field order, with topLayout before nameText and dateText
        // before statusText. This order alone decides which id a failure reports.
        id = R.id.topLayout;
        LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.middleLayout;
        LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
        if (middleLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id actionButton is stored as menuButton.
        id = R.id.actionButton;
        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id valueText is stored as countText, while LottieItemBinding stores the
        // same id as priceText.
        id = R.id.valueText;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // leftIcon and rightIcon are looked up by ids of the same names and fill the matching
        // fields.
        id = R.id.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id rowLayout is stored as bottomLayout.
        id = R.id.rowLayout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.extraLayout;
        LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
        if (extraLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Title and subtitle come from the itemTitle and itemSubtitle ids, not from titleText and
        // subtitleText ids.
        id = R.id.itemTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.itemSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Shimmer Layout
        id = R.id.shimmerLayout;
        // If the shimmerLayout id names a view of another class, the generic return is cast on
        // assignment and throws ClassCastException before the null check.
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The view with id primaryText is stored as infoText.
        id = R.id.primaryText;
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The detailText field comes from the footerText id; no detailText id is looked up in this
        // method.
        id = R.id.footerText;
        TextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // rootView is cast a second time. That cast repeats one that already passed for container,
        // so it cannot throw here.
        return new RoundedItemBinding(
                (ConstraintLayout) rootView,
                container,
                topLayout,
                roundedImage,
                imageView,
                nameText,
                statusText,
                dateText,
                middleLayout,
                titleText,
                subtitleText,
                countText,
                menuButton,
                bottomLayout,
                leftIcon,
                infoText,
                rightIcon,
                detailText,
                extraLayout,
                shimmerLayout);
    }
}
