/*
 * Gives typed access to a chart app bar layout rooted in a CoordinatorLayout, holding an
 * AppBarLayout, a ScatterChart, an image button, a toolbar, two labels and a title. Callers either
 * use an inflate overload, which always ends in bind, or call bind directly on a view they
 * inflated themselves. bind resolves all seven children by id in a fixed order and fails fast on
 * the first absent one, so a returned instance never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.ScatterChart;
import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

public final class ChartAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout chartAppBar;

  @NonNull
  public final ScatterChart scatterChart;

  @NonNull
  public final ImageButton chartButton;

  @NonNull
  public final Toolbar chartToolbar;

  @NonNull
  public final AppCompatTextView chartLabelFirst;

  @NonNull
  public final AppCompatTextView chartLabelSecond;

  @NonNull
  public final TextView chartTitle;

  private ChartAppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout chartAppBar,
      @NonNull ScatterChart scatterChart, @NonNull ImageButton chartButton,
      @NonNull Toolbar chartToolbar, @NonNull AppCompatTextView chartLabelFirst,
      @NonNull AppCompatTextView chartLabelSecond, @NonNull TextView chartTitle) {
    this.rootView = rootView;
    this.chartAppBar = chartAppBar;
    this.scatterChart = scatterChart;
    this.chartButton = chartButton;
    this.chartToolbar = chartToolbar;
    this.chartLabelFirst = chartLabelFirst;
    this.chartLabelSecond = chartLabelSecond;
    this.chartTitle = chartTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
    // so the caller must supply them if it adds the view somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is passed only so the root gets LayoutParams for
    // that parent type, and attaching is done separately below.
    View root = inflater.inflate(R.layout.chart_app_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartAppBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // On a break, id still holds the lookup that just failed; for example, if chartToolbar is
    // absent, chartAppBar, scatterChart and chartButton are found, id is R.id.chartToolbar, and
    // nothing from chartLabelFirst onward is searched.
    missingId: {
      id = R.id.chartAppBar;
      AppBarLayout chartAppBar = ViewBindings.findChildViewById(rootView, id);
      if (chartAppBar == null) {
        break missingId;
      }

      id = R.id.scatterChart;
      ScatterChart scatterChart = ViewBindings.findChildViewById(rootView, id);
      if (scatterChart == null) {
        break missingId;
      }

      id = R.id.chartButton;
      ImageButton chartButton = ViewBindings.findChildViewById(rootView, id);
      if (chartButton == null) {
        break missingId;
      }

      id = R.id.chartToolbar;
      Toolbar chartToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chartToolbar == null) {
        break missingId;
      }

      id = R.id.chartLabelFirst;
      AppCompatTextView chartLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (chartLabelFirst == null) {
        break missingId;
      }

      id = R.id.chartLabelSecond;
      AppCompatTextView chartLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (chartLabelSecond == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      // The root cast happens only after all seven children are found, so a root that is not a
      // CoordinatorLayout yields ClassCastException rather than the missing-view error.
      return new ChartAppBarBinding((CoordinatorLayout) rootView, chartAppBar, scatterChart,
          chartButton, chartToolbar, chartLabelFirst, chartLabelSecond, chartTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
