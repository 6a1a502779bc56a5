package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the layout body age layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutBodyAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCalibrationValue;

  @NonNull
  public final EditText etDeviceValue;

  @NonNull
  public final TextView tvLabel;

  private LayoutBodyAgeBinding(@NonNull LinearLayout rootView, @NonNull EditText etCalibrationValue, @NonNull EditText etDeviceValue, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etCalibrationValue = etCalibrationValue;
    this.etDeviceValue = etDeviceValue;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBodyAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBodyAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_body_age_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBodyAgeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.etCalibrationValue;
      EditText etCalibrationValue = ViewBindings.findChildViewById(rootView, id);
      if (etCalibrationValue == null) {
        break missingId;
      }

      id = R.id.etDeviceValue;
      EditText etDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceValue == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutBodyAgeBinding((LinearLayout) rootView, etCalibrationValue, etDeviceValue, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
