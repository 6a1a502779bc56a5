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

/**
 * Binds the chart layout. It offers only bind, with no inflate, so callers must supply a view that
 * is already inflated.
 */
public final class ChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DetailLineChart chart;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final AppCompatImageView imageView;

  private ChartBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DetailLineChart chart, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ProgressBar progressBar, @NonNull final AppCompatTextView textView14,
      @NonNull final TextView textView15, @NonNull final TextView textView16,
      @NonNull final TextView textView17, @NonNull final AppCompatImageView imageView) {
    this.rootView = rootView;
    this.chart = chart;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.imageView = imageView;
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
      // The chart is looked up first, so a layout missing it reports chart_line_chart even if
      // other views are also absent.
      id = R.id.chart_line_chart;
      final DetailLineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a child, so getRoot and contentLayout return
      // the same object.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.chart_progress;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.chart_text14;
      // This id must resolve to an AppCompatTextView. The unchecked generic assignment throws
      // ClassCastException when the field is read, not a missing-view error.
      final AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.chart_text15;
      final TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.chart_text16;
      final TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.chart_text17;
      final TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.chart_image;
      // The image is also typed AppCompatImageView, so a plain ImageView under this id fails with
      // the same cast error.
      final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ChartBinding((ConstraintLayout) rootView, chart, contentLayout, progressBar, textView14,
          textView15, textView16, textView17, imageView);
    }
    // id still holds the last id tried, which is the missing one.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
