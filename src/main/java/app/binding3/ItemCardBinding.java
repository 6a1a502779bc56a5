/*
 * Binds an item card layout with a LinearLayout root, exposing the card, two icons, a body layout,
 * a label and a nested binding for the footer. inflate builds the view tree from the layout
 * resource and passes it to bind. bind looks up each required child in a fixed order and wraps the
 * found footer view with SummaryCardBinding2.bind. A missing view ends in a NullPointerException
 * naming its resource, so callers get either a complete binding or none.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView labelText;

    /**
     * Holds a nested binding object rather than a view; its own fields reach into the footer's
     * subtree.
     */
    @NonNull
    public final SummaryCardBinding2 footerBinding;

    private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
            @NonNull LinearLayout bodyLayout, @NonNull TextView labelText,
            @NonNull SummaryCardBinding2 footerBinding) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bodyLayout = bodyLayout;
        this.labelText = labelText;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because inflating with attach set to true
        // would return the parent instead of the new root. The parent still supplies matching
        // layout parameters.
        View root = inflater.inflate(R.layout.item_card_binding3, parent, false);
        if (attachToParent) {
            // parent is nullable, but passing null together with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.resIdCardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.resIdLeftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.resIdRightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.resIdBodyLayout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.resIdLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.resIdFooterBinding;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Runs only after the footer view is found. Any exception thrown inside the nested
            // bind propagates out of this method.
            SummaryCardBinding2 footerBinding = SummaryCardBinding2.bind(footerView);

            // The root cast comes last, so a non-LinearLayout root that has every child still
            // fails with ClassCastException rather than the missing-ID message.
            return new ItemCardBinding((LinearLayout) rootView, cardView, leftIcon, rightIcon,
                    bodyLayout, labelText, footerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
