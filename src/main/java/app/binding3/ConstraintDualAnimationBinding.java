/*
 * Binds the constraint_dual_animation layout, a ConstraintLayout holding a frame, two Lottie
 * animation views and three text views, to typed fields. The one-argument inflate calls the
 * three-argument form with no parent. That form inflates the layout, attaches it only on request
 * and passes the root to bind. bind checks the six ids in order and either returns an instance
 * with every field set or throws an exception naming the first id that was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class ConstraintDualAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView lavRight;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView tvRight;

  /**
   * The parameter tvFauxAction is stored in the field textThree, and bind supplies the lav_left
   * view as animationOne, so the field names differ from the layout ids.
   */
  private ConstraintDualAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame, @NonNull LottieAnimationView animationOne,
      @NonNull LottieAnimationView lavRight, @NonNull TextView tvFauxAction,
      @NonNull TextView textOne, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.frame = frame;
    this.animationOne = animationOne;
    this.lavRight = lavRight;
    this.textThree = tvFauxAction;
    this.textOne = textOne;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintDualAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintDualAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, because the root is then added
    // to it directly.
    View root = inflater.inflate(R.layout.constraint_dual_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintDualAnimationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. When several ids are absent, the message names the earliest
      // one, so fl_container is reported before lav_left.
      id = R.id.fl_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.lav_left;
      LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = R.id.lav_right;
      LottieAnimationView lavRight = ViewBindings.findChildViewById(rootView, id);
      if (lavRight == null) {
        break missingId;
      }

      id = R.id.tv_faux_action;
      TextView tvFauxAction = ViewBindings.findChildViewById(rootView, id);
      if (tvFauxAction == null) {
        break missingId;
      }

      // Field textOne is bound from tv_left_animation, not tv_left, so renaming the id in the
      // layout must follow this name.
      id = R.id.tv_left_animation;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tv_right_animation;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ConstraintDualAnimationBinding((ConstraintLayout) rootView, frame, animationOne,
          lavRight, tvFauxAction, textOne, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
