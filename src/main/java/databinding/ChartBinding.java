package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the chart layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final TextView tvGraphWeek;

  @NonNull
  public final TextView chartHeading;

  private ChartBinding(@NonNull LinearLayout rootView, @NonNull CombinedChart chart, @NonNull TextView tvGraphWeek, @NonNull TextView chartHeading) {
    this.rootView = rootView;
    this.chart = chart;
    this.tvGraphWeek = tvGraphWeek;
    this.chartHeading = chartHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.chart;
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.tvGraphWeek;
      TextView tvGraphWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphWeek == null) {
        break missingId;
      }

      id = R.id.chartHeading;
      TextView chartHeading = ViewBindings.findChildViewById(rootView, id);
      if (chartHeading == null) {
        break missingId;
      }

      return new ChartBinding((LinearLayout) rootView, chart, tvGraphWeek, chartHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
