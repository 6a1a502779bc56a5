/*
 * Binds an already-inflated ConstraintLayout row that holds three nested stat sections and three
 * text views, and it uses the root itself as contentLayout. bind wraps the stat sections with
 * IconPairBinding.bind and finds the texts by ID. The first missing view aborts with a
 * NullPointerException naming its ID. There is no inflate, so a caller or enclosing binding must
 * supply the view.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class StatsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * contentLayout is the same object as rootView, not a separate child. Changes made through
   * either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IconPairBinding firstStat;

  @NonNull
  public final IconPairBinding secondStat;

  @NonNull
  public final IconPairBinding thirdStat;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  private StatsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull IconPairBinding firstStat,
      @NonNull IconPairBinding secondStat, @NonNull IconPairBinding thirdStat,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.thirdStat = thirdStat;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as contentLayout, so this cast runs before any lookup. If the root is
      // another type, it fails with ClassCastException rather than the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.viewLowerT;
      // The stat IDs match those in ScreenContentBinding, but here they are searched only under
      // this row's root.
      View firstStat = ViewBindings.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }
      // The found view is handed to IconPairBinding.bind. Any exception from that call propagates
      // directly instead of using this block's message.
      IconPairBinding firstStatBinding = IconPairBinding.bind(firstStat);

      id = ViewIds.viewLowerU;
      View secondStat = ViewBindings.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }
      IconPairBinding secondStatBinding = IconPairBinding.bind(secondStat);

      id = ViewIds.viewLowerV;
      View thirdStat = ViewBindings.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }
      IconPairBinding thirdStatBinding = IconPairBinding.bind(thirdStat);

      // Here viewA1, viewC1 and viewE1 map to labelText, valueText and unitText.
      // ScreenContentBinding maps the same three IDs to valueText, noteText and errorText, so a
      // field name does not mean the same ID across these bindings.
      id = ViewIds.viewA1;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.viewC1;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.viewE1;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new StatsRowBinding((ConstraintLayout) rootView, contentLayout, firstStatBinding,
          secondStatBinding, thirdStatBinding, labelText, valueText, unitText);
    }
    // id holds the ID set just before the failed search. For example, it is ViewIds.viewLowerU if
    // the second stat section is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
