/*
 * Binds the donut_dashboard layout: a LinearLayout root with six typed views plus five included
 * sub-layouts, each wrapped in its own binding. bind checks the plain views first, then each
 * include, finding the include's root by id and passing it to the nested binding's bind. The
 * nested binding, not the raw view, is what gets stored. Only the three-argument inflate exists,
 * so callers state the parent and attachment explicitly.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;

import com.obvivio.basic.R;

public final class DonutDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DonutProgress donut;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Binding for the included summary card; that card's views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final SummaryCardBinding statusPanel;

  /**
   * The four rows share one binding type, but each is bound to a separate include, so their views
   * are distinct objects.
   */
  @NonNull
  public final ProgressRowBinding statusRowPrimary;

  @NonNull
  public final ProgressRowBinding statusRowSecondary;

  @NonNull
  public final ProgressRowBinding statusRowTertiary;

  @NonNull
  public final ProgressRowBinding statusRowQuaternary;

  private DonutDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull DonutProgress donut,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull SummaryCardBinding statusPanel, @NonNull ProgressRowBinding statusRowPrimary,
      @NonNull ProgressRowBinding statusRowSecondary,
      @NonNull ProgressRowBinding statusRowTertiary,
      @NonNull ProgressRowBinding statusRowQuaternary) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.donut = donut;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.statusPanel = statusPanel;
    this.statusRowPrimary = statusRowPrimary;
    this.statusRowSecondary = statusRowSecondary;
    this.statusRowTertiary = statusRowTertiary;
    this.statusRowQuaternary = statusRowQuaternary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; with true
    // the inflater would hand back the parent.
    View root = inflater.inflate(R.layout.donut_dashboard, parent, false);
    // attachToParent true needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonutDashboardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // Lookups run top to bottom, so the error names the first missing id; a missing contentLayout
    // is reported even if later views are also gone.
    missingId: {
      id = R.id.donutDashboardContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.donutDashboardDonut;
      DonutProgress donut = ViewBindings.findChildViewById(rootView, id);
      if (donut == null) {
        break missingId;
      }

      id = R.id.donutDashboardFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.donutDashboardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.donutDashboardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.donutDashboardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.donutDashboardStatusPanel;
      // Found as a plain View because it is an include root; its concrete type is left to the
      // nested binding.
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from the nested bind surfaces before a
      // missing row further down could be reported.
      SummaryCardBinding binding_statusPanel = SummaryCardBinding.bind(statusPanel);

      id = R.id.donutDashboardStatusRowPrimary;
      View statusRowPrimary = ViewBindings.findChildViewById(rootView, id);
      if (statusRowPrimary == null) {
        break missingId;
      }
      // id is reassigned just before each include lookup, so when a row is missing the error names
      // that row's include id.
      ProgressRowBinding binding_statusRowPrimary = ProgressRowBinding.bind(statusRowPrimary);

      id = R.id.donutDashboardStatusRowSecondary;
      View statusRowSecondary = ViewBindings.findChildViewById(rootView, id);
      if (statusRowSecondary == null) {
        break missingId;
      }
      ProgressRowBinding binding_statusRowSecondary = ProgressRowBinding.bind(statusRowSecondary);

      id = R.id.donutDashboardStatusRowTertiary;
      View statusRowTertiary = ViewBindings.findChildViewById(rootView, id);
      if (statusRowTertiary == null) {
        break missingId;
      }
      ProgressRowBinding binding_statusRowTertiary = ProgressRowBinding.bind(statusRowTertiary);

      id = R.id.donutDashboardStatusRowQuaternary;
      View statusRowQuaternary = ViewBindings.findChildViewById(rootView, id);
      if (statusRowQuaternary == null) {
        break missingId;
      }
      ProgressRowBinding binding_statusRowQuaternary = ProgressRowBinding.bind(statusRowQuaternary);

      // The root cast throws ClassCastException if the root is not a LinearLayout, and only after
      // every lookup has passed.
      return new DonutDashboardBinding((LinearLayout) rootView, contentLayout, donut, frameLayout,
          imageView, firstText, secondText, binding_statusPanel, binding_statusRowPrimary,
          binding_statusRowSecondary, binding_statusRowTertiary, binding_statusRowQuaternary);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
