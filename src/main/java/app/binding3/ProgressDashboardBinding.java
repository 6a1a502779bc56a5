/*
 * Inflates or binds a ConstraintLayout dashboard built around a DonutProgress ring, four
 * Guidelines, two images, an included view wrapped as a LottieOverlayBinding, a secondary
 * ConstraintLayout, two labels and a FrameLayout container. inflate builds
 * R.layout.progress_dashboard and hands the root to bind. bind resolves the children strictly in
 * field order and stops at the first absent one with a NullPointerException naming it.
 * contentLayout is the root view itself rather than a child, so it is the same object that getRoot
 * returns. The included view is turned into its own binding before the later lookups run.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

public final class ProgressDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DonutProgress progressRing;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LottieOverlayBinding includedSelector;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout secondaryLayout;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final FrameLayout frameContainer;

  private ProgressDashboardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DonutProgress progressRing, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull LottieOverlayBinding includedSelector, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout secondaryLayout, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull FrameLayout frameContainer) {
    this.rootLayout = rootLayout;
    this.progressRing = progressRing;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.includedSelector = includedSelector;
    this.contentLayout = contentLayout;
    this.secondaryLayout = secondaryLayout;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.progress_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDashboardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Twelve lookups share this block, and id always holds the one last attempted. If, say, the
    // right image is absent, id is R.id.dashboardImageRight when control falls through to the
    // throw, and the six views found before it are discarded.
    missingId: {
      id = R.id.dashboardProgressRing;
      DonutProgress progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      // The four Guidelines are required like any other child; a layout lacking any one of them
      // fails binding at its lookup.
      id = R.id.dashboardGuidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.dashboardGuidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.dashboardGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.dashboardGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.dashboardImageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.dashboardImageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.dashboardIncludedSelector;
      // The included view is fetched as a plain View and wrapped by LottieOverlayBinding.bind only
      // after the null check, so the nested bind never receives null.
      View includedSelector = ViewBindings.findChildViewById(rootView, id);
      if (includedSelector == null) {
        break missingId;
      }
      LottieOverlayBinding binding_includedSelector = LottieOverlayBinding.bind(includedSelector);

      // There is no lookup for contentLayout: the root is cast and reused. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, after the first eight views
      // have been found but before the last four are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.dashboardSecondaryLayout;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.dashboardLabelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.dashboardLabelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.dashboardFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootLayout and contentLayout are the same
      // instance. The argument order must match the constructor's parameter order, since several
      // parameters share a type and a swap would still compile.
      return new ProgressDashboardBinding((ConstraintLayout) rootView, progressRing, guidelineTop,
          guidelineBottom, guidelineStart, guidelineEnd, imageLeft, imageRight,
          binding_includedSelector, contentLayout, secondaryLayout, labelFirst, labelSecond,
          frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
