/*
 * Binds a MaterialCardView chart layout to typed fields: a bar chart and its frame, a nested
 * legend bound through ButtonImageBinding, layout rows, icons, a period spinner and six text
 * labels. bind searches the card's descendants one id at a time, stops at the first absent one and
 * throws with its name. Otherwise it builds the binding with the card itself as both root and
 * contentCard. Some fields differ from their ids: ivShare, tvWeeklyTotalValue and
 * tvAverageDayValue are set from chartIconEnd, chartLabelTwo and chartLabelThree.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.base.widgets.BaseSpinner;

import com.obvivio.basic.R;

public final class ChartCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final BarChart chartWeek;

  /**
   * Binding for the legend layout, reusing ButtonImageBinding, so its button, icon and label are
   * reachable as clDiyLock.button and so on.
   */
  @NonNull
  public final ButtonImageBinding clDiyLock;

  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout rowStart;

  @NonNull
  public final LinearLayout rowEnd;

  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final BaseSpinner periodSpinner;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView tvWeeklyTotalValue;

  @NonNull
  public final TextView tvAverageDayValue;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument as non-null.
   */
  private ChartCardBinding(@NonNull MaterialCardView root, @NonNull FrameLayout chartContainer,
      @NonNull BarChart chartWeek, @NonNull ButtonImageBinding clDiyLock,
      @NonNull ConstraintLayout chartLayout, @NonNull Barrier barrier, @NonNull ImageView iconStart,
      @NonNull ImageView ivShare, @NonNull LinearLayout rowStart, @NonNull LinearLayout rowEnd,
      @NonNull MaterialCardView contentCard, @NonNull BaseSpinner periodSpinner,
      @NonNull TextView labelOne, @NonNull TextView tvWeeklyTotalValue, @NonNull TextView tvAverageDayValue,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix) {
    this.root = root;
    this.chartContainer = chartContainer;
    this.chartWeek = chartWeek;
    this.clDiyLock = clDiyLock;
    this.chartLayout = chartLayout;
    this.barrier = barrier;
    this.iconStart = iconStart;
    this.ivShare = ivShare;
    this.rowStart = rowStart;
    this.rowEnd = rowEnd;
    this.contentCard = contentCard;
    this.periodSpinner = periodSpinner;
    this.labelOne = labelOne;
    this.tvWeeklyTotalValue = tvWeeklyTotalValue;
    this.tvAverageDayValue = tvAverageDayValue;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break out of missingId leaves the name of the absent
    // child for the exception message.
    int id = R.id.chartContainer;
    missingId: {
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.barChart;
      // A view found under barChart must be a BarChart. The assignment casts it, so any other type
      // throws ClassCastException.
      BarChart chartWeek = ViewBindings.findChildViewById(rootView, id);
      if (chartWeek == null) {
        break missingId;
      }

      id = R.id.chartLegend;
      // Looked up as a plain View because it is only handed to ButtonImageBinding.bind below.
      View clDiyLock = ViewBindings.findChildViewById(rootView, id);
      if (clDiyLock == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. If the legend lacks
      // legendButton, legendIcon or legendLabel, or its root is not a ConstraintLayout, the
      // exception comes from ButtonImageBinding and names the nested id, not one of this card's.
      ButtonImageBinding binding_legendBinding = ButtonImageBinding.bind(clDiyLock);

      id = R.id.chartLayout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.chartIconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.chartIconEnd;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.chartRowStart;
      LinearLayout rowStart = ViewBindings.findChildViewById(rootView, id);
      if (rowStart == null) {
        break missingId;
      }

      id = R.id.chartRowEnd;
      LinearLayout rowEnd = ViewBindings.findChildViewById(rootView, id);
      if (rowEnd == null) {
        break missingId;
      }

      // The root cast happens here, after nine of this card's own lookups, so a missing earlier
      // child is reported before a wrong root type is.
      MaterialCardView body = (MaterialCardView) rootView;

      id = R.id.periodSpinner;
      BaseSpinner periodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (periodSpinner == null) {
        break missingId;
      }

      id = R.id.chartLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.chartLabelTwo;
      TextView tvWeeklyTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyTotalValue == null) {
        break missingId;
      }

      id = R.id.chartLabelThree;
      TextView tvAverageDayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageDayValue == null) {
        break missingId;
      }

      id = R.id.chartLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.chartLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.chartLabelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      // body fills both the root and contentCard parameters, so getRoot() and contentCard return
      // the same card.
      return new ChartCardBinding(body, chartContainer, chartWeek, binding_legendBinding,
          chartLayout, barrier, iconStart, ivShare, rowStart, rowEnd, body, periodSpinner,
          labelOne, tvWeeklyTotalValue, tvAverageDayValue, labelFour, labelFive, labelSix);
    }

    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the message shows which child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
