/*
 * Gives typed access to the views of the progress_card_binding3 layout. The view under v_lottie is
 * kept as the object returned by LottieOverlayBinding.bind, not as a bare view. inflate inflates
 * the layout, can attach it, and calls bind. bind checks each required id below the root, wraps
 * v_lottie, and either builds the holder or throws naming the first missing id. The root view is
 * stored twice, as rootView and as clParent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  /**
   * The same object as rootView: bind casts the root once and passes it for both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final FrameLayout flChartTop;

  /**
   * The four Guideline fields are required like the other views; a layout without any one of them
   * makes bind throw.
   */
  @NonNull
  public final Guideline glCardBottom;

  @NonNull
  public final Guideline glCardEnd;

  @NonNull
  public final Guideline glCardStart;

  @NonNull
  public final Guideline glCardTop;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvSuccessMessage;

  /**
   * Holds the result of LottieOverlayBinding.bind for the v_lottie view, not the view itself.
   */
  @NonNull
  public final LottieOverlayBinding vLottie;

  /**
   * Private, so only bind creates instances. The four Guideline arguments share a type, so their
   * order must match the call in bind.
   */
  private ProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCard,
      @NonNull ConstraintLayout clParent, @NonNull DonutProgress donutProgress,
      @NonNull FrameLayout flChartTop, @NonNull Guideline glCardBottom,
      @NonNull Guideline glCardEnd, @NonNull Guideline glCardStart, @NonNull Guideline glCardTop,
      @NonNull TextView tvPercentage, @NonNull TextView tvSuccessMessage,
      @NonNull LottieOverlayBinding vLottie) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clParent = clParent;
    this.donutProgress = donutProgress;
    this.flChartTop = flChartTop;
    this.glCardBottom = glCardBottom;
    this.glCardEnd = glCardEnd;
    this.glCardStart = glCardStart;
    this.glCardTop = glCardTop;
    this.tvPercentage = tvPercentage;
    this.tvSuccessMessage = tvSuccessMessage;
    this.vLottie = vLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks ids in the order donut_progress, the four guidelines, v_lottie, cl_card, tv_percentage,
   * tv_success_message, fl_chart_top. That order decides which id is reported when several are
   * missing.
   */
  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.donut_progress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.gl_card_bottom;
      Guideline glCardBottom = ViewBindings.findChildViewById(rootView, id);
      if (glCardBottom == null) {
        break missingId;
      }

      id = R.id.gl_card_end;
      Guideline glCardEnd = ViewBindings.findChildViewById(rootView, id);
      if (glCardEnd == null) {
        break missingId;
      }

      id = R.id.gl_card_start;
      Guideline glCardStart = ViewBindings.findChildViewById(rootView, id);
      if (glCardStart == null) {
        break missingId;
      }

      id = R.id.gl_card_top;
      Guideline glCardTop = ViewBindings.findChildViewById(rootView, id);
      if (glCardTop == null) {
        break missingId;
      }

      id = R.id.v_lottie;
      // Looked up as a plain View, so any class passes; it is wrapped on the next step.
      View vLottie = ViewBindings.findChildViewById(rootView, id);
      if (vLottie == null) {
        break missingId;
      }
      // Runs before cl_card and the later ids are checked. Anything this call throws leaves bind
      // ahead of a missing-id error for those later views.
      LottieOverlayBinding binding_vLottie = LottieOverlayBinding.bind(vLottie);

      // Throws ClassCastException if the root is not a ConstraintLayout. By then every id before
      // this line has been found.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_success_message;
      TextView tvSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMessage == null) {
        break missingId;
      }

      id = R.id.fl_chart_top;
      FrameLayout flChartTop = ViewBindings.findChildViewById(rootView, id);
      if (flChartTop == null) {
        break missingId;
      }

      // clParent fills both the rootView and clParent slots, so getRoot and clParent return the
      // same view.
      return new ProgressCardBinding(clParent, clCard, clParent, donutProgress,
          flChartTop, glCardBottom, glCardEnd, glCardStart, glCardTop, tvPercentage,
          tvSuccessMessage, binding_vLottie);
    }
    // Example: if both tv_percentage and fl_chart_top are missing, id was last set to
    // tv_percentage, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build the root's layout params. parent must be
    // non-null when attachToParent is true, because of the addView below.
    View root = inflater.inflate(R.layout.progress_card_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
