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

import com.github.mikephil.charting.charts.BarChart;
import com.obvivio.basic.R;

/**
 * Holds the views of the analysis layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart bcHandWashTrackAnalysis;

  @NonNull
  public final TextView tvHandWashTrackAnalysisDays;

  private AnalysisBinding(@NonNull LinearLayout rootView, @NonNull BarChart bcHandWashTrackAnalysis, @NonNull TextView tvHandWashTrackAnalysisDays) {
    this.rootView = rootView;
    this.bcHandWashTrackAnalysis = bcHandWashTrackAnalysis;
    this.tvHandWashTrackAnalysisDays = tvHandWashTrackAnalysisDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.analysis_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bcHandWashTrackAnalysis;
      BarChart bcHandWashTrackAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (bcHandWashTrackAnalysis == null) {
        break missingId;
      }

      id = R.id.tvHandWashTrackAnalysisDays;
      TextView tvHandWashTrackAnalysisDays = ViewBindings.findChildViewById(rootView, id);
      if (tvHandWashTrackAnalysisDays == null) {
        break missingId;
      }

      return new AnalysisBinding((LinearLayout) rootView, bcHandWashTrackAnalysis, tvHandWashTrackAnalysisDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
