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
 * Binds measurement_synced_row: a row of texts (tvMeasurementName, tvLastSyncTime).
 */
public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeasurementName;

  @NonNull
  public final TextView tvLastSyncTime;

  private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMeasurementName, @NonNull TextView tvLastSyncTime) {
    this.rootView = rootView;
    this.tvMeasurementName = tvMeasurementName;
    this.tvLastSyncTime = tvLastSyncTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measurement_synced_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMeasurementName;
      TextView tvMeasurementName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementName == null) {
        break missingId;
      }
      id = R.id.tvLastSyncTime;
      TextView tvLastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSyncTime == null) {
        break missingId;
      }
      return new TwoTextBinding((LinearLayout) rootView, tvMeasurementName, tvLastSyncTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
