/*
 * Binds an already inflated chart view tree: bind looks up fourteen required children by ID under
 * the given root and returns them as typed final fields, with the root kept as a plain View. It
 * has no inflate method and does not cast the root, so any view type can serve as the root as long
 * as every ID is found beneath it. The children include a DetailLineChart, a HorizontalSwipeRV,
 * two indicator images, several no-data text views and a ConstraintLayout Group.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV;
import com.obvivio.cgm.chart.DetailLineChart;

public final class DetailChartBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout subclass, so getRoot returns the root exactly as it was
   * passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DetailLineChart chart;

  @NonNull
  public final ConstraintLayout clChartContainer;

  @NonNull
  public final ConstraintLayout clControlContainer;

  @NonNull
  public final AppCompatImageView ivIndicatorLeft;

  @NonNull
  public final AppCompatImageView ivIndicatorRight;

  @NonNull
  public final ConstraintLayout llNoData;

  @NonNull
  public final AppCompatTextView noDataText;

  /**
   * A ConstraintLayout Group is a helper that references other views in the same ConstraintLayout;
   * setting its visibility applies to those views.
   */
  @NonNull
  public final Group noDataViewsGroup;

  @NonNull
  public final HorizontalSwipeRV rv;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final AppCompatTextView viewAnyTimeNoDataText;

  @NonNull
  public final AppCompatTextView viewAnyTimeNoDataText2;

  /**
   * Private, so bind is the only way to build an instance; arguments are taken by position, and
   * swapping two same-typed ones such as view1 and view2 would compile but bind the wrong views.
   */
  private DetailChartBinding(@NonNull View rootView, @NonNull DetailLineChart chart,
      @NonNull ConstraintLayout clChartContainer,
      @NonNull ConstraintLayout clControlContainer, @NonNull AppCompatImageView ivIndicatorLeft,
      @NonNull AppCompatImageView ivIndicatorRight,
      @NonNull ConstraintLayout llNoData, @NonNull AppCompatTextView noDataText,
      @NonNull Group noDataViewsGroup, @NonNull HorizontalSwipeRV rv, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull AppCompatTextView viewAnyTimeNoDataText,
      @NonNull AppCompatTextView viewAnyTimeNoDataText2) {
    this.rootView = rootView;
    this.chart = chart;
    this.clChartContainer = clChartContainer;
    this.clControlContainer = clControlContainer;
    this.ivIndicatorLeft = ivIndicatorLeft;
    this.ivIndicatorRight = ivIndicatorRight;
    this.llNoData = llNoData;
    this.noDataText = noDataText;
    this.noDataViewsGroup = noDataViewsGroup;
    this.rv = rv;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewAnyTimeNoDataText = viewAnyTimeNoDataText;
    this.viewAnyTimeNoDataText2 = viewAnyTimeNoDataText2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order written and stop at the first miss, so a valid tree costs fourteen
   * searches and a failure names just one absent ID even if several are missing.
   */
  @NonNull
  public static DetailChartBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if chart and clChartContainer are found but clControlContainer is not, the
    // break leaves id as R.id.clControlContainer and the message names it.
    missingId: {
      id = R.id.chart;
      DetailLineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.clChartContainer;
      ConstraintLayout clChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (clChartContainer == null) {
        break missingId;
      }

      id = R.id.clControlContainer;
      ConstraintLayout clControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (clControlContainer == null) {
        break missingId;
      }

      id = R.id.ivIndicatorLeft;
      AppCompatImageView ivIndicatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.ivIndicatorRight;
      AppCompatImageView ivIndicatorRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorRight == null) {
        break missingId;
      }

      id = R.id.llNoData;
      ConstraintLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.noDataText;
      AppCompatTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.noDataViewsGroup;
      Group noDataViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataViewsGroup == null) {
        break missingId;
      }

      id = R.id.rv;
      HorizontalSwipeRV rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.viewAnyTimeNoDataText;
      AppCompatTextView viewAnyTimeNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (viewAnyTimeNoDataText == null) {
        break missingId;
      }

      id = R.id.viewAnyTimeNoDataText2;
      AppCompatTextView viewAnyTimeNoDataText2 = ViewBindings.findChildViewById(rootView, id);
      if (viewAnyTimeNoDataText2 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every field of the new instance is
      // non-null.
      return new DetailChartBinding(rootView, chart, clChartContainer, clControlContainer,
          ivIndicatorLeft, ivIndicatorRight, llNoData, noDataText, noDataViewsGroup, rv, view1,
          view2, view3, viewAnyTimeNoDataText, viewAnyTimeNoDataText2);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:type/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
