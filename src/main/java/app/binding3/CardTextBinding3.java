/*
 * Wraps an already inflated card view whose root is a MaterialCardView and exposes its title and
 * subtitle text views as fields. The static bind method looks up both children by id, stops at the
 * first one it cannot find and throws a NullPointerException naming that id's resource. Otherwise
 * it casts the root and passes all three views to the private constructor, so an instance exists
 * only with every view present.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardTextBinding3 implements ViewBinding {

    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private CardTextBinding3(@NonNull MaterialCardView rootCard, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardTextBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.cardTextTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardTextSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // MaterialCardView fails with a ClassCastException, not with the missing-view message.
            return new CardTextBinding3((MaterialCardView) rootView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
