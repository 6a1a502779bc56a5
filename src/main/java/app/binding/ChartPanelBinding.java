/*
 * Binds the chart_panel layout. inflate builds the view tree and passes its root to bind, which
 * collects a bar chart, five stat labels and two dividers from under the root. The root is stored
 * twice, as rootView behind getRoot and as the public containerLayout, so both refer to the same
 * ConstraintLayout. bind throws before constructing anything if a required child is missing, so
 * every public field of a binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView statLabelFive;

  @NonNull
  public final TextView statLabelFour;

  @NonNull
  public final TextView statLabelOne;

  @NonNull
  public final TextView statLabelThree;

  @NonNull
  public final TextView statLabelTwo;

  /**
   * Arguments are positional and several share a type (two Views, five TextViews). Their order
   * here differs from the lookup order in bind, so a swapped argument would compile and silently
   * bind the wrong view.
   */
  private ChartPanelBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart chart,
      @NonNull ConstraintLayout containerLayout, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull TextView statLabelFive, @NonNull TextView statLabelFour,
      @NonNull TextView statLabelOne, @NonNull TextView statLabelThree,
      @NonNull TextView statLabelTwo) {
    this.rootView = rootView;
    this.chart = chart;
    this.containerLayout = containerLayout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.statLabelFive = statLabelFive;
    this.statLabelFour = statLabelFour;
    this.statLabelOne = statLabelOne;
    this.statLabelThree = statLabelThree;
    this.statLabelTwo = statLabelTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens solely through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chart_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The container needs no lookup because the root is cast directly. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after the chart lookup has succeeded
      // but before any label is checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.statLabelOne;
      TextView statLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (statLabelOne == null) {
        break missingId;
      }

      id = R.id.statLabelTwo;
      TextView statLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (statLabelTwo == null) {
        break missingId;
      }

      id = R.id.statLabelThree;
      TextView statLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (statLabelThree == null) {
        break missingId;
      }

      id = R.id.statLabelFour;
      TextView statLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (statLabelFour == null) {
        break missingId;
      }

      id = R.id.statLabelFive;
      TextView statLabelFive = ViewBindings.findChildViewById(rootView, id);
      if (statLabelFive == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Only reached after all eight child lookups succeed.
      return new ChartPanelBinding((ConstraintLayout) rootView, chart, containerLayout, dividerBottom, dividerTop, statLabelFive, statLabelFour, statLabelOne, statLabelThree, statLabelTwo);
    }
    // id holds the lookup that failed. For example, with no dividerTop in the layout, every label
    // passes and the message names dividerTop in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
