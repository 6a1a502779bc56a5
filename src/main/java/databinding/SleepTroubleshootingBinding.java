package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the sleep troubleshooting layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SleepTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button toggleButton;

  @NonNull
  public final Button syncTypeButton;

  @NonNull
  public final Button dataTypeButton;

  private SleepTroubleshootingBinding(@NonNull LinearLayout rootView, @NonNull Button toggleButton, @NonNull Button syncTypeButton, @NonNull Button dataTypeButton) {
    this.rootView = rootView;
    this.toggleButton = toggleButton;
    this.syncTypeButton = syncTypeButton;
    this.dataTypeButton = dataTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTroubleshootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepTroubleshootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_troubleshooting_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTroubleshootingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toggleButton;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.syncTypeButton;
      Button syncTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (syncTypeButton == null) {
        break missingId;
      }

      id = R.id.dataTypeButton;
      Button dataTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (dataTypeButton == null) {
        break missingId;
      }

      return new SleepTroubleshootingBinding((LinearLayout) rootView, toggleButton, syncTypeButton, dataTypeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
