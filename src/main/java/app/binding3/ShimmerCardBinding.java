/*
 * Gives typed access to a FrameLayout-rooted card with a shimmer effect. It holds a
 * ConstraintLayout container, a CardView, a ShimmerFrameLayout from the Facebook shimmer library
 * and seven text views. There is no inflate method, so bind must receive a view built elsewhere.
 * bind searches ten ids in the order the fields are declared and builds the binding only when all
 * ten resolve. The first absent id ends the search and is named in the thrown exception. The
 * binding itself never starts or stops the shimmer; it only holds the reference.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerCardBinding implements ViewBinding {
    /**
     * The root frame, private and exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CardView card;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    /**
     * Typed as AppCompatTextView, narrower than the other text fields. A plain TextView under
     * these ids would make bind throw ClassCastException at that lookup instead of the missing-id
     * exception.
     */
    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final TextView value1;

    @NonNull
    public final TextView value2;

    @NonNull
    public final TextView value3;

    /**
     * Seven of these parameters are text views of compatible types, so bind's argument order is
     * the only thing that keeps each view in its own field.
     */
    private ShimmerCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
            @NonNull CardView card, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView text1,
            @NonNull TextView text2, @NonNull AppCompatTextView label1,
            @NonNull AppCompatTextView label2, @NonNull TextView value1, @NonNull TextView value2,
            @NonNull TextView value3) {
        this.rootView = rootView;
        this.container = container;
        this.card = card;
        this.shimmer = shimmer;
        this.text1 = text1;
        this.text2 = text2;
        this.label1 = label1;
        this.label2 = label2;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerCardBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // If value2 is missing, eight lookups succeed, from container through value1, and then
        // resIdValue2 is reported. value3 is never searched for.
        missingId: {
            id = R.id.resIdShimmerContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.resIdCard;
            CardView card = ViewBindings.findChildViewById(view, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.resIdShimmer;
            ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(view, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.resIdText1;
            TextView text1 = ViewBindings.findChildViewById(view, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.resIdText2;
            TextView text2 = ViewBindings.findChildViewById(view, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.resIdLabel1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(view, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.resIdLabel2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(view, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.resIdValue1;
            TextView value1 = ViewBindings.findChildViewById(view, id);
            if (value1 == null) {
                break missingId;
            }

            id = R.id.resIdValue2;
            TextView value2 = ViewBindings.findChildViewById(view, id);
            if (value2 == null) {
                break missingId;
            }

            id = R.id.resIdValue3;
            TextView value3 = ViewBindings.findChildViewById(view, id);
            if (value3 == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all ten lookups, and any other root type
            // throws ClassCastException.
            return new ShimmerCardBinding((FrameLayout) view, container, card, shimmer, text1,
                    text2, label1, label2, value1, value2, value3);
        }
        // The exception carries the full resource name of the single id that failed, not a list of
        // every missing child.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
