/*
 * Binds an already-inflated ConstraintLayout that holds a text loading progress view and a Lottie
 * animation. It offers only bind, so a caller or an enclosing binding must supply the view.
 * Lookups run in order, and the first view not found aborts construction with a
 * NullPointerException.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.onboarding_growth_flow.cutom_views.CustomTextLoadingProgress;

import app.res2.ViewIds;

public final class LoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextLoadingProgress progressView;

  @NonNull
  public final LottieAnimationView animationView;

  private LoadingProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextLoadingProgress progressView, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the view that was not found. For example, if the animation view is absent, id
    // holds ViewIds.viewK and the message reports that resource's name.
    missingId: {
      id = ViewIds.viewLowerO;
      CustomTextLoadingProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.viewK;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. A root of another type throws
      // ClassCastException instead of the missing-view message.
      return new LoadingProgressBinding((ConstraintLayout) rootView, progressView, animationView);
    }
    // Reached only through break. getResourceName renders the stored ID in readable form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
