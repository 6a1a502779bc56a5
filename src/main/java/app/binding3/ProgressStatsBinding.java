/*
 * Inflates or binds the progress stats layout, a ConstraintLayout holding four progress bars, four
 * icons and four labels. bind looks up the twelve child ids in a fixed order (bars, then icons,
 * then labels) and throws a NullPointerException naming the first id that is absent. The root
 * itself is also exposed as contentLayout. Only the three-argument inflate is offered, so callers
 * always pass a parent and an attach flag.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four progress fields are filled from stats_progress_bar_one through four in that order:
   * one goes to dpCarbsProgress, two to dpFatsProgress, three to dpFiberProgress and four to
   * dpProteinProgress.
   */
  @NonNull
  public final ProgressBar dpCarbsProgress;

  @NonNull
  public final ProgressBar dpFatsProgress;

  @NonNull
  public final ProgressBar dpFiberProgress;

  @NonNull
  public final ProgressBar dpProteinProgress;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Constructor parameters are numbered one to four while the fields keep their own names. The
   * assignments below are the only place that pairs them, so reordering either side swaps which
   * bar a caller updates.
   */
  private ProgressStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarOne, @NonNull ProgressBar progressBarTwo,
      @NonNull ProgressBar progressBarThree, @NonNull ProgressBar progressBarFour,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.dpCarbsProgress = progressBarOne;
    this.dpFatsProgress = progressBarTwo;
    this.dpFiberProgress = progressBarThree;
    this.dpProteinProgress = progressBarFour;
    this.contentLayout = contentLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, and attachment happens in the
    // next step. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.progress_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressStatsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each findChildViewById, so a break leaves the unresolved
    // id in place for the message after this block.
    missingId: {
      id = R.id.stats_progress_bar_one;
      ProgressBar progressBarOne = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOne == null) {
        break missingId;
      }

      id = R.id.stats_progress_bar_two;
      ProgressBar progressBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTwo == null) {
        break missingId;
      }

      id = R.id.stats_progress_bar_three;
      ProgressBar progressBarThree = ViewBindings.findChildViewById(rootView, id);
      if (progressBarThree == null) {
        break missingId;
      }

      id = R.id.stats_progress_bar_four;
      ProgressBar progressBarFour = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFour == null) {
        break missingId;
      }

      // contentLayout is the root cast, taken after the four bars are found. If the root is not a
      // ConstraintLayout, this throws ClassCastException before any icon or label is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.stats_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.stats_icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.stats_icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.stats_icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.stats_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.stats_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.stats_label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.stats_label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // All twelve children were found. The root is cast again for the rootView field, so
      // contentLayout and getRoot refer to the same object.
      return new ProgressStatsBinding((ConstraintLayout) rootView, progressBarOne, progressBarTwo,
          progressBarThree, progressBarFour, contentLayout, iconOne, iconTwo, iconThree, iconFour,
          labelOne, labelTwo, labelThree, labelFour);
    }
    // If, say, stats_icon_three is missing, the labels are never looked up and the message names
    // that icon id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
