package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Holds the views of the rv meals layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RvMealsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView setLayoutAnimation;

  @NonNull
  public final View getItemAnimator;

  private RvMealsBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView setLayoutAnimation, @NonNull View getItemAnimator) {
    this.rootView = rootView;
    this.setLayoutAnimation = setLayoutAnimation;
    this.getItemAnimator = getItemAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvMealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_meals_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvMealsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setLayoutAnimation;
      LottieAnimationView setLayoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (setLayoutAnimation == null) {
        break missingId;
      }

      id = R.id.getItemAnimator;
      View getItemAnimator = ViewBindings.findChildViewById(rootView, id);
      if (getItemAnimator == null) {
        break missingId;
      }

      return new RvMealsBinding((LinearLayout) rootView, setLayoutAnimation, getItemAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
