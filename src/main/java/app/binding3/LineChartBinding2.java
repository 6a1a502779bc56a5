/*
 * Inflates or binds a ConstraintLayout that holds a LineChart with a title text and a value text.
 * Both inflate overloads end in bind, which looks up the chart, the title and the value in that
 * order. It throws a NullPointerException naming the first one missing; otherwise it returns a
 * binding whose fields give direct access to the three views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.obvivio.basic.R;

public final class LineChartBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private LineChartBinding2(@NonNull ConstraintLayout rootLayout, @NonNull LineChart chart,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.chart = chart;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LineChartBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the view gets no parent layout params and is never
    // added, so the three-argument version never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineChartBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so attaching happens only through the explicit addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.line_chart2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineChartBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lineChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.lineChartTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lineChartValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // All three lookups have returned views at this point; the ConstraintLayout cast of the root
      // is the last step and throws ClassCastException for any other root type.
      return new LineChartBinding2((ConstraintLayout) rootView, chart, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
