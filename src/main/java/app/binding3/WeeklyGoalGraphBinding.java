/*
 * Binds the weekly_goal_graph layout to eighteen child views under a ConstraintLayout root: one
 * LinearLayout container, ten text labels and seven WeeklyGoalGraphViewBar views. inflate creates
 * the tree and passes its root to bind. bind looks up every child in a fixed order and either
 * builds the binding with all of them or throws a NullPointerException naming the first absent id.
 * Callers reach the views through the public final fields, and getRoot returns the root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.weeklyreport.presentation.view.widgets.WeeklyGoalGraphViewBar;

public final class WeeklyGoalGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only LinearLayout looked up. It is searched first, so its absence is reported ahead of any
   * label or bar.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * label1 through label10 are ten separate fields, not an array, so code that walks them must
   * name each one.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  /**
   * bar1 through bar7 give seven bars against ten labels. Nothing in this class links a given bar
   * to a given label; any pairing comes from how callers use the fields.
   */
  @NonNull
  public final WeeklyGoalGraphViewBar bar1;

  @NonNull
  public final WeeklyGoalGraphViewBar bar2;

  @NonNull
  public final WeeklyGoalGraphViewBar bar3;

  @NonNull
  public final WeeklyGoalGraphViewBar bar4;

  @NonNull
  public final WeeklyGoalGraphViewBar bar5;

  @NonNull
  public final WeeklyGoalGraphViewBar bar6;

  @NonNull
  public final WeeklyGoalGraphViewBar bar7;

  /**
   * Private, so instances come only from bind, which passes every view non-null after its lookups.
   */
  private WeeklyGoalGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull TextView label9, @NonNull TextView label10, @NonNull WeeklyGoalGraphViewBar bar1,
      @NonNull WeeklyGoalGraphViewBar bar2, @NonNull WeeklyGoalGraphViewBar bar3,
      @NonNull WeeklyGoalGraphViewBar bar4, @NonNull WeeklyGoalGraphViewBar bar5,
      @NonNull WeeklyGoalGraphViewBar bar6, @NonNull WeeklyGoalGraphViewBar bar7) {
    this.rootView = rootView;
    this.container = container;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.bar5 = bar5;
    this.bar6 = bar6;
    this.bar7 = bar7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyGoalGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent
    // while bind still receives the layout's own root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.weekly_goal_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyGoalGraphBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null result breaks out with id still set to that lookup. For example, if label4 and bar2
    // are both absent, the search stops at label4 after container and label1 to label3 were found.
    // The message names label4 only, and bar2 is never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      // Bars are looked up after all ten labels, so a missing bar is reported only when the
      // container and every label are present.
      id = R.id.bar1;
      WeeklyGoalGraphViewBar bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      WeeklyGoalGraphViewBar bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      WeeklyGoalGraphViewBar bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar4;
      WeeklyGoalGraphViewBar bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.bar5;
      WeeklyGoalGraphViewBar bar5 = ViewBindings.findChildViewById(rootView, id);
      if (bar5 == null) {
        break missingId;
      }

      id = R.id.bar6;
      WeeklyGoalGraphViewBar bar6 = ViewBindings.findChildViewById(rootView, id);
      if (bar6 == null) {
        break missingId;
      }

      id = R.id.bar7;
      WeeklyGoalGraphViewBar bar7 = ViewBindings.findChildViewById(rootView, id);
      if (bar7 == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found. The root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new WeeklyGoalGraphBinding((ConstraintLayout) rootView, container, label1, label2,
          label3, label4, label5, label6, label7, label8, label9, label10, bar1, bar2, bar3,
          bar4, bar5, bar6, bar7);
    }
    // getResourceName turns the failed id into its full resource name, so the message reads as the
    // fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
