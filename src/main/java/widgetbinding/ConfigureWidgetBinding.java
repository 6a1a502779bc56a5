package widgetbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding of configure_widget.xml, the home-screen widget's set-up screen (ConfigureWidgetActivity): the info
 * line and a switch for each of the seven log shortcuts. Every view is required.
 */
public final class ConfigureWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView infoView;

    @NonNull
    public final SwitchCompat switchFood;

    @NonNull
    public final SwitchCompat switchWater;

    @NonNull
    public final SwitchCompat switchWorkout;

    @NonNull
    public final SwitchCompat switchSteps;

    @NonNull
    public final SwitchCompat switchWeight;

    @NonNull
    public final SwitchCompat switchSleep;

    @NonNull
    public final SwitchCompat switchMedicine;

    private ConfigureWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView infoView, @NonNull SwitchCompat switchFood, @NonNull SwitchCompat switchWater, @NonNull SwitchCompat switchWorkout, @NonNull SwitchCompat switchSteps, @NonNull SwitchCompat switchWeight, @NonNull SwitchCompat switchSleep, @NonNull SwitchCompat switchMedicine) {
        this.rootView = rootView;
        this.infoView = infoView;
        this.switchFood = switchFood;
        this.switchWater = switchWater;
        this.switchWorkout = switchWorkout;
        this.switchSteps = switchSteps;
        this.switchWeight = switchWeight;
        this.switchSleep = switchSleep;
        this.switchMedicine = switchMedicine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigureWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigureWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.configure_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing id. */
    @NonNull
    public static ConfigureWidgetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.infoView;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.switchFood;
            SwitchCompat switchFood = ViewBindings.findChildViewById(rootView, id);
            if (switchFood == null) {
                break missingId;
            }

            id = R.id.switchWater;
            SwitchCompat switchWater = ViewBindings.findChildViewById(rootView, id);
            if (switchWater == null) {
                break missingId;
            }

            id = R.id.switchWorkout;
            SwitchCompat switchWorkout = ViewBindings.findChildViewById(rootView, id);
            if (switchWorkout == null) {
                break missingId;
            }

            id = R.id.switchSteps;
            SwitchCompat switchSteps = ViewBindings.findChildViewById(rootView, id);
            if (switchSteps == null) {
                break missingId;
            }

            id = R.id.switchWeight;
            SwitchCompat switchWeight = ViewBindings.findChildViewById(rootView, id);
            if (switchWeight == null) {
                break missingId;
            }

            id = R.id.switchSleep;
            SwitchCompat switchSleep = ViewBindings.findChildViewById(rootView, id);
            if (switchSleep == null) {
                break missingId;
            }

            id = R.id.switchMedicine;
            SwitchCompat switchMedicine = ViewBindings.findChildViewById(rootView, id);
            if (switchMedicine == null) {
                break missingId;
            }

            return new ConfigureWidgetBinding((LinearLayout) rootView, infoView, switchFood, switchWater, switchWorkout, switchSteps, switchWeight, switchSleep, switchMedicine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
