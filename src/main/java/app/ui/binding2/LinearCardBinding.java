/*
 * Binds a MaterialCardView that wraps a LinearLayout with a title, two texts and a divider. bind
 * requires the linear layout first, then casts the root to serve as cardView, and continues
 * through the texts and the divider. The first null lookup aborts with an exception naming its id.
 * The holder keeps the root card twice: as the private root for getRoot and as the public
 * cardView.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/** Card containing a linear layout, a title, two further texts and a divider. */
public final class LinearCardBinding implements ViewBinding {
    /**
     * Same instance as cardView.
     */
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final View dividerView;

    private LinearCardBinding(@NonNull MaterialCardView rootCard,
                              @NonNull LinearLayout linearLayout,
                              @NonNull MaterialCardView cardView,
                              @NonNull AppCompatTextView titleText,
                              @NonNull TextView firstText,
                              @NonNull TextView secondText,
                              @NonNull View dividerView) {
        this.rootCard = rootCard;
        this.linearLayout = linearLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static LinearCardBinding bind(@NonNull View rootView) {
        int id = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            // The cast runs after linearLayout is found, so a missing linearLayout is reported
            // before a wrong root type would be.
            MaterialCardView cardView = (MaterialCardView) rootView;
            id = R.id.linearTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.firstText;
                TextView firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = R.id.secondText;
                    TextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // The divider is held as a plain View, so a view of any type with this id
                        // satisfies the lookup.
                        id = R.id.cardDivider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            return new LinearCardBinding((MaterialCardView) rootView,
                                    linearLayout, cardView, titleText, firstText, secondText, divider);
                        }
                    }
                }
            }
        }
        // id still names the failed lookup; a layout without secondText reaches this line with id
        // equal to R.id.secondText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
