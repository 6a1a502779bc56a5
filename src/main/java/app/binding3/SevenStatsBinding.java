/*
 * Binds the seven_stats layout, whose root is a ConstraintLayout, to seven nested
 * DonutProgressFrameBinding objects and one TextView. inflate builds the layout and passes the
 * root to bind. bind checks the IDs in order, bottom_stat1 through bottom_stat7 and then
 * calories_consumed, wrapping each stat view in its own binding as soon as it is found. It throws
 * on the first missing ID, so a layout missing both bottom_stat3 and bottom_stat5 reports only
 * bottom_stat3.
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
import com.obvivio.basic.R;

public final class SevenStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven bottomStat fields share one type but each wraps a separate child view, numbered as
   * in the layout IDs.
   */
  @NonNull
  public final DonutProgressFrameBinding bottomStat1;

  @NonNull
  public final DonutProgressFrameBinding bottomStat2;

  @NonNull
  public final DonutProgressFrameBinding bottomStat3;

  @NonNull
  public final DonutProgressFrameBinding bottomStat4;

  @NonNull
  public final DonutProgressFrameBinding bottomStat5;

  @NonNull
  public final DonutProgressFrameBinding bottomStat6;

  @NonNull
  public final DonutProgressFrameBinding bottomStat7;

  /**
   * The only plain view here, found by ID calories_consumed after all seven stats.
   */
  @NonNull
  public final TextView caloriesConsumed;

  private SevenStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgressFrameBinding bottomStat1,
      @NonNull DonutProgressFrameBinding bottomStat2,
      @NonNull DonutProgressFrameBinding bottomStat3,
      @NonNull DonutProgressFrameBinding bottomStat4,
      @NonNull DonutProgressFrameBinding bottomStat5,
      @NonNull DonutProgressFrameBinding bottomStat6,
      @NonNull DonutProgressFrameBinding bottomStat7, @NonNull TextView caloriesConsumed) {
    this.rootView = rootView;
    this.bottomStat1 = bottomStat1;
    this.bottomStat2 = bottomStat2;
    this.bottomStat3 = bottomStat3;
    this.bottomStat4 = bottomStat4;
    this.bottomStat5 = bottomStat5;
    this.bottomStat6 = bottomStat6;
    this.bottomStat7 = bottomStat7;
    this.caloriesConsumed = caloriesConsumed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SevenStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout params; attachToParent true calls addView,
    // so it needs a non-null parent.
    View root = inflater.inflate(R.layout.seven_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevenStatsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.bottom_stat1;
      View bottomStat1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat1 == null) {
        break missingId;
      }
      // The same find-check-bind step repeats for every stat. If a nested bind runs for an earlier
      // stat and a later ID is then missing, no binding is returned.
      DonutProgressFrameBinding binding_bottomStat1 = DonutProgressFrameBinding.bind(bottomStat1);

      id = R.id.bottom_stat2;
      View bottomStat2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat2 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat2 = DonutProgressFrameBinding.bind(bottomStat2);

      id = R.id.bottom_stat3;
      View bottomStat3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat3 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat3 = DonutProgressFrameBinding.bind(bottomStat3);

      id = R.id.bottom_stat4;
      View bottomStat4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat4 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat4 = DonutProgressFrameBinding.bind(bottomStat4);

      id = R.id.bottom_stat5;
      View bottomStat5 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat5 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat5 = DonutProgressFrameBinding.bind(bottomStat5);

      id = R.id.bottom_stat6;
      View bottomStat6 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat6 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat6 = DonutProgressFrameBinding.bind(bottomStat6);

      id = R.id.bottom_stat7;
      View bottomStat7 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStat7 == null) {
        break missingId;
      }
      DonutProgressFrameBinding binding_bottomStat7 = DonutProgressFrameBinding.bind(bottomStat7);

      id = R.id.calories_consumed;
      TextView caloriesConsumed = ViewBindings.findChildViewById(rootView, id);
      if (caloriesConsumed == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all eight lookups succeed.
      return new SevenStatsBinding((ConstraintLayout) rootView, binding_bottomStat1,
          binding_bottomStat2, binding_bottomStat3, binding_bottomStat4, binding_bottomStat5,
          binding_bottomStat6, binding_bottomStat7, caloriesConsumed);
    }
    // id is left at the failed lookup, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
