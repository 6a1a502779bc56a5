package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the CGM onboarding screen: sensor header texts, the self-diagnosis card and the action buttons.
 */
public final class CgmOnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonTwo;

    @NonNull
    public final Button buttonThree;

    @NonNull
    public final ConstraintLayout containerOne;

    @NonNull
    public final ConstraintLayout containerTwo;

    @NonNull
    public final ConstraintLayout containerThree;

    @NonNull
    public final ConstraintLayout containerFour;

    @NonNull
    public final Group group;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView tvCgmOnboardingSensorSubtitle;

    @NonNull
    public final TextView warmingUpInfo;

    @NonNull
    public final CgmOnboardingCardBinding cardItem;

    private CgmOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOne, @NonNull Button buttonTwo, @NonNull Button buttonThree, @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo, @NonNull ConstraintLayout containerThree, @NonNull ConstraintLayout containerFour, @NonNull Group group, @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView tvCgmOnboardingSensorSubtitle, @NonNull TextView warmingUpInfo, @NonNull CgmOnboardingCardBinding cardItem) {
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.group = group;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.tvCgmOnboardingSensorSubtitle = tvCgmOnboardingSensorSubtitle;
        this.warmingUpInfo = warmingUpInfo;
        this.cardItem = cardItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CgmOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cgm_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CgmOnboardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_one;
            Button buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.button_two;
            Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = R.id.button_three;
            Button buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = R.id.container_one;
            ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
            if (containerOne == null) {
                break missingId;
            }

            id = R.id.container_two;
            ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
            if (containerTwo == null) {
                break missingId;
            }

            id = R.id.container_three;
            ConstraintLayout containerThree = ViewBindings.findChildViewById(rootView, id);
            if (containerThree == null) {
                break missingId;
            }

            id = R.id.container_four;
            ConstraintLayout containerFour = ViewBindings.findChildViewById(rootView, id);
            if (containerFour == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.text_four;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_six;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.tv_cgm_onboarding_sensor_subtitle;
            TextView tvCgmOnboardingSensorSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCgmOnboardingSensorSubtitle == null) {
                break missingId;
            }

            id = R.id.warming_up_info;
            TextView warmingUpInfo = ViewBindings.findChildViewById(rootView, id);
            if (warmingUpInfo == null) {
                break missingId;
            }

            id = R.id.card_item;
            View cardItemView = ViewBindings.findChildViewById(rootView, id);
            if (cardItemView == null) {
                break missingId;
            }
            CgmOnboardingCardBinding cardItem = CgmOnboardingCardBinding.bind(cardItemView);

            return new CgmOnboardingBinding((ConstraintLayout) rootView, buttonOne, buttonTwo, buttonThree, containerOne, containerTwo, containerThree, containerFour, group, textFour, textFive, textSix, tvCgmOnboardingSensorSubtitle, warmingUpInfo, cardItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
