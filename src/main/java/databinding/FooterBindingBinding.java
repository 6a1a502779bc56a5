package databinding;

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

/**
 * Holds the views of the footer binding layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FooterBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View shareView;

  @NonNull
  public final TextView userProgressText;

  @NonNull
  public final TextView lanleTorView;

  @NonNull
  public final TextView workoutTrackerView;

  @NonNull
  public final TextView weightTrackerView;

  @NonNull
  public final TextView stepsTrackerView;

  @NonNull
  public final TextView briroRaView;

  private FooterBindingBinding(@NonNull LinearLayout rootView, @NonNull View shareView, @NonNull TextView userProgressText, @NonNull TextView lanleTorView, @NonNull TextView workoutTrackerView, @NonNull TextView weightTrackerView, @NonNull TextView stepsTrackerView, @NonNull TextView briroRaView) {
    this.rootView = rootView;
    this.shareView = shareView;
    this.userProgressText = userProgressText;
    this.lanleTorView = lanleTorView;
    this.workoutTrackerView = workoutTrackerView;
    this.weightTrackerView = weightTrackerView;
    this.stepsTrackerView = stepsTrackerView;
    this.briroRaView = briroRaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_binding_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBindingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.shareView;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.userProgressText;
      TextView userProgressText = ViewBindings.findChildViewById(rootView, id);
      if (userProgressText == null) {
        break missingId;
      }

      id = R.id.lanleTorView;
      TextView lanleTorView = ViewBindings.findChildViewById(rootView, id);
      if (lanleTorView == null) {
        break missingId;
      }

      id = R.id.workoutTrackerView;
      TextView workoutTrackerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTrackerView == null) {
        break missingId;
      }

      id = R.id.weightTrackerView;
      TextView weightTrackerView = ViewBindings.findChildViewById(rootView, id);
      if (weightTrackerView == null) {
        break missingId;
      }

      id = R.id.stepsTrackerView;
      TextView stepsTrackerView = ViewBindings.findChildViewById(rootView, id);
      if (stepsTrackerView == null) {
        break missingId;
      }

      id = R.id.briroRaView;
      TextView briroRaView = ViewBindings.findChildViewById(rootView, id);
      if (briroRaView == null) {
        break missingId;
      }

      return new FooterBindingBinding((LinearLayout) rootView, shareView, userProgressText, lanleTorView, workoutTrackerView, weightTrackerView, stepsTrackerView, briroRaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
