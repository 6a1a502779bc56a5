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
 * Holds the views of the bc hand wash track analysis layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BcHandWashTrackAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View legend;

  @NonNull
  public final View axisRight;

  private BcHandWashTrackAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull View legend, @NonNull View axisRight) {
    this.rootView = rootView;
    this.description = description;
    this.legend = legend;
    this.axisRight = axisRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcHandWashTrackAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcHandWashTrackAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bc_hand_wash_track_analysis_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcHandWashTrackAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.legend;
      View legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.axisRight;
      View axisRight = ViewBindings.findChildViewById(rootView, id);
      if (axisRight == null) {
        break missingId;
      }

      return new BcHandWashTrackAnalysisBinding((LinearLayout) rootView, description, legend, axisRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
