package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.LanleTorCardView;

/**
 * The food tracker onboarding success screen: a headline and a subline over the food tracker card,
 * all inside one container that animates in.
 */
public final class FoodTrackerCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LanleTorCardView foodCard;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private FoodTrackerCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                   @NonNull LanleTorCardView foodCard, @NonNull TextView primaryText,
                                   @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.container = container;
        this.foodCard = foodCard;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodTrackerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodTrackerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.food_tracker_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodTrackerCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.foodTrackerCardContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.foodTrackerCardCard;
            LanleTorCardView foodCard = ViewBindings.findChildViewById(rootView, id);
            if (foodCard == null) {
                break missingId;
            }

            id = R.id.foodTrackerCardPrimaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.foodTrackerCardSecondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new FoodTrackerCardBinding((LinearLayout) rootView, container, foodCard, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
