package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the pulse view layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PulseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setColor;

  @NonNull
  public final View startPulse;

  private PulseViewBinding(@NonNull LinearLayout rootView, @NonNull View setColor, @NonNull View startPulse) {
    this.rootView = rootView;
    this.setColor = setColor;
    this.startPulse = startPulse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pulse_view_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setColor;
      View setColor = ViewBindings.findChildViewById(rootView, id);
      if (setColor == null) {
        break missingId;
      }

      id = R.id.startPulse;
      View startPulse = ViewBindings.findChildViewById(rootView, id);
      if (startPulse == null) {
        break missingId;
      }

      return new PulseViewBinding((LinearLayout) rootView, setColor, startPulse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
