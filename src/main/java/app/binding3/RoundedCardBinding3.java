package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedCardBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * A ConstraintLayout Group references other views by id and applies properties such as
     * visibility to them together. It is bound here like any other child.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    /**
     * Holds the nested binding built from the footer view, not the footer view itself.
     */
    @NonNull
    public final ImageOverlayBinding footer;

    private RoundedCardBinding3(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardView, @NonNull Group group, @NonNull RoundedImageView image, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView captionText, @NonNull ImageOverlayBinding footer) {
        this.root = root;
        this.cardView = cardView;
        this.group = group;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedCardBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and added by addView only when asked, so bind always
        // receives the card layout's root.
        View root = inflater.inflate(R.layout.rounded_card3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedCardBinding3 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // When several views are absent, only the first in this order is reported. For
            // example, a layout missing both caption and footer reports resIdCardCaption.
            id = R.id.resIdCard;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.resIdCardGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.resIdCardImage;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.resIdCardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resIdCardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.resIdCardValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.resIdCardCaption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.resIdCardFooter;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer view becomes the root passed to ImageOverlayBinding.bind, and the field
            // stores that nested binding.
            ImageOverlayBinding binding_footer = ImageOverlayBinding.bind(footer);

            // The cast requires a ConstraintLayout root; all eight children were non-null to reach
            // this line.
            return new RoundedCardBinding3((ConstraintLayout) rootView, cardView, group, image, titleText,
                    subtitleText, valueText, captionText, binding_footer);
        }
        // This line is reached only through a break, so id holds the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
