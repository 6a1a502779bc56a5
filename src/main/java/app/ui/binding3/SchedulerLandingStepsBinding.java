package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding of layout scheduler_landing_steps: the scheduler landing's three onboarding
 * steps, each an icon and a label.
 */
public final class SchedulerLandingStepsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SchedulerStepIconBinding firstStat;

    @NonNull
    public final SchedulerStepIconBinding secondStat;

    @NonNull
    public final SchedulerStepIconBinding thirdStat;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    private SchedulerLandingStepsBinding(@NonNull LinearLayout rootView,
        @NonNull SchedulerStepIconBinding firstStat, @NonNull SchedulerStepIconBinding secondStat,
        @NonNull SchedulerStepIconBinding thirdStat, @NonNull TextView labelText,
        @NonNull TextView valueText, @NonNull TextView unitText) {
        this.rootView = rootView;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchedulerLandingStepsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.firstStat;
            View firstStat = ViewBindings.findChildViewById(rootView, id);
            if (firstStat == null) {
                break missingId;
            }
            id = R.id.secondStat;
            View secondStat = ViewBindings.findChildViewById(rootView, id);
            if (secondStat == null) {
                break missingId;
            }
            id = R.id.thirdStat;
            View thirdStat = ViewBindings.findChildViewById(rootView, id);
            if (thirdStat == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.unitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }
            return new SchedulerLandingStepsBinding((LinearLayout) rootView,
                SchedulerStepIconBinding.bind(firstStat), SchedulerStepIconBinding.bind(secondStat),
                SchedulerStepIconBinding.bind(thirdStat), labelText, valueText, unitText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
