/*
 * Gives typed access to the chart, progress bar, text views and image inside a ConstraintLayout
 * root. Only bind is offered, so the caller must inflate or otherwise obtain the root view first
 * and pass it in. bind finds each child by id, reuses the root itself as contentLayout, and hands
 * everything to the private constructor; the first absent id stops it with an exception naming
 * that id.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.cgm.chart.DetailLineChart;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DetailLineChart chart;

  /**
   * contentLayout and the root are the same ConstraintLayout instance, so getRoot and this field
   * return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar pbGraph;

  @NonNull
  public final AppCompatTextView tvGoalLine;

  @NonNull
  public final TextView tvIdealValue;

  @NonNull
  public final TextView tvGoalLabel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final AppCompatImageView vIdealValue;

  private ChartBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DetailLineChart chart, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ProgressBar pbGraph, @NonNull final AppCompatTextView tvGoalLine,
      @NonNull final TextView tvIdealValue, @NonNull final TextView tvGoalLabel,
      @NonNull final TextView tvError, @NonNull final AppCompatImageView vIdealValue) {
    this.rootView = rootView;
    this.chart = chart;
    this.contentLayout = contentLayout;
    this.pbGraph = pbGraph;
    this.tvGoalLine = tvGoalLine;
    this.tvIdealValue = tvIdealValue;
    this.tvGoalLabel = tvGoalLabel;
    this.tvError = tvError;
    this.vIdealValue = vIdealValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The chart is looked up before the root is cast, so a missing chart is reported even when
      // the root has the wrong type.
      id = R.id.chart_line_chart;
      final DetailLineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; the constructor call
      // below repeats the same cast on the same object.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.chart_progress;
      final ProgressBar pbGraph = ViewBindings.findChildViewById(rootView, id);
      if (pbGraph == null) {
        break missingId;
      }

      // Lookup order is chart, progress, text14 to text17, then image; with several views absent,
      // the message names only the first in this order.
      id = R.id.chart_text14;
      final AppCompatTextView tvGoalLine = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalLine == null) {
        break missingId;
      }

      id = R.id.chart_text15;
      final TextView tvIdealValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealValue == null) {
        break missingId;
      }

      id = R.id.chart_text16;
      final TextView tvGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalLabel == null) {
        break missingId;
      }

      id = R.id.chart_text17;
      final TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.chart_image;
      final AppCompatImageView vIdealValue = ViewBindings.findChildViewById(rootView, id);
      if (vIdealValue == null) {
        break missingId;
      }

      return new ChartBinding((ConstraintLayout) rootView, chart, contentLayout, pbGraph, tvGoalLine,
          tvIdealValue, tvGoalLabel, tvError, vIdealValue);
    }
    // id holds the value assigned just before the failing lookup, so the reported name matches the
    // absent view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
