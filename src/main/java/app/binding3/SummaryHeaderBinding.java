/*
 * Binds a header layout rooted in a LinearLayout. It holds a nested header row binding, a title
 * text and three ConstraintLayout cards. bind casts the root, then looks up each child in order
 * and throws with the first missing id's resource name. inflate inflates the layout and passes the
 * result to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * This is the same object as root: bind casts the incoming view once and passes it in both
     * positions, so the two fields always refer to one LinearLayout.
     */
    @NonNull
    public final LinearLayout innerLayout;

    /**
     * Built by ConstraintImageTextBinding.bind from the view found under the header row id, after
     * that view is null-checked.
     */
    @NonNull
    public final ConstraintImageTextBinding headerBinding;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout leftCard;

    @NonNull
    public final ConstraintLayout middleCard;

    @NonNull
    public final ConstraintLayout rightCard;

    /**
     * Private, so instances come only from bind; the arguments must keep this order, because the
     * three cards share a type.
     */
    private SummaryHeaderBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout innerLayout,
            @NonNull ConstraintImageTextBinding headerBinding,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout leftCard,
            @NonNull ConstraintLayout middleCard,
            @NonNull ConstraintLayout rightCard
    ) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.leftCard = leftCard;
        this.middleCard = middleCard;
        this.rightCard = rightCard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root's layout params come from it;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.summary_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryHeaderBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any id is checked.
        LinearLayout innerLayout = (LinearLayout) view;
        int id = R.id.summary_header_row;
        missingId:
        {
            // The header row is checked as a plain View before it is wrapped, so a missing row is
            // reported under its own id.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) {
                break missingId;
            }
            ConstraintImageTextBinding headerBinding = ConstraintImageTextBinding.bind(headerView);
            id = R.id.summary_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.summary_left_card;
            ConstraintLayout leftCard = ViewBindings.findChildViewById(view, id);
            if (leftCard == null) {
                break missingId;
            }
            id = R.id.summary_middle_card;
            ConstraintLayout middleCard = ViewBindings.findChildViewById(view, id);
            if (middleCard == null) {
                break missingId;
            }
            id = R.id.summary_right_card;
            ConstraintLayout rightCard = ViewBindings.findChildViewById(view, id);
            if (rightCard == null) {
                break missingId;
            }

            return new SummaryHeaderBinding((LinearLayout) view, innerLayout, headerBinding,
                    titleText, leftCard, middleCard, rightCard);
        }
        // Reached when a required view is missing; id holds the one that was not found
        String missingId = view.getResources().getResourceName(id);
        // The message names the first id in lookup order that was absent, in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
