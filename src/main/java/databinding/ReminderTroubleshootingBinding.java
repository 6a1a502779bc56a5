package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the reminder troubleshooting layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReminderTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final View forceRestartOption;

  @NonNull
  public final View troubleshootSection;

  @NonNull
  public final View powerOption;

  @NonNull
  public final View batteryOption;

  private ReminderTroubleshootingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat reminderSwitch, @NonNull View forceRestartOption, @NonNull View troubleshootSection, @NonNull View powerOption, @NonNull View batteryOption) {
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
    this.forceRestartOption = forceRestartOption;
    this.troubleshootSection = troubleshootSection;
    this.powerOption = powerOption;
    this.batteryOption = batteryOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTroubleshootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTroubleshootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminder_troubleshooting_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTroubleshootingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.forceRestartOption;
      View forceRestartOption = ViewBindings.findChildViewById(rootView, id);
      if (forceRestartOption == null) {
        break missingId;
      }

      id = R.id.troubleshootSection;
      View troubleshootSection = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootSection == null) {
        break missingId;
      }

      id = R.id.powerOption;
      View powerOption = ViewBindings.findChildViewById(rootView, id);
      if (powerOption == null) {
        break missingId;
      }

      id = R.id.batteryOption;
      View batteryOption = ViewBindings.findChildViewById(rootView, id);
      if (batteryOption == null) {
        break missingId;
      }

      return new ReminderTroubleshootingBinding((LinearLayout) rootView, reminderSwitch, forceRestartOption, troubleshootSection, powerOption, batteryOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
