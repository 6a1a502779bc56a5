package bindings;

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
 * Binds measurement_row: a row of texts (tvMeasurementName, tvMeasurementValue, tvIdealRange).
 */
public final class ImageThreeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeasurementName;

  @NonNull
  public final TextView tvMeasurementValue;

  @NonNull
  public final TextView tvIdealRange;

  private ImageThreeTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMeasurementName, @NonNull TextView tvMeasurementValue, @NonNull TextView tvIdealRange) {
    this.rootView = rootView;
    this.tvMeasurementName = tvMeasurementName;
    this.tvMeasurementValue = tvMeasurementValue;
    this.tvIdealRange = tvIdealRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageThreeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measurement_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageThreeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMeasurementName;
      TextView tvMeasurementName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementName == null) {
        break missingId;
      }
      id = R.id.tvMeasurementValue;
      TextView tvMeasurementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementValue == null) {
        break missingId;
      }
      id = R.id.tvIdealRange;
      TextView tvIdealRange = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealRange == null) {
        break missingId;
      }
      return new ImageThreeTextBinding((LinearLayout) rootView, tvMeasurementName, tvMeasurementValue, tvIdealRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
