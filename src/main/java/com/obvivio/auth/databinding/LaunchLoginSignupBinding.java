package com.obvivio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Holds the views of the launch login signup layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LaunchLoginSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final TextView tvCorporateUser;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvLoginDescription;

  @NonNull
  public final Button btnLaunchGetStarted;

  @NonNull
  public final FrameLayout flMerge;

  @NonNull
  public final ConstraintLayout clRoot;

  private LaunchLoginSignupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottomSheet, @NonNull LottieAnimationView lavProgress, @NonNull TextView tvCorporateUser, @NonNull TextView tvSignIn, @NonNull TextView tvLoginDescription, @NonNull Button btnLaunchGetStarted, @NonNull FrameLayout flMerge, @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.llBottomSheet = llBottomSheet;
    this.lavProgress = lavProgress;
    this.tvCorporateUser = tvCorporateUser;
    this.tvSignIn = tvSignIn;
    this.tvLoginDescription = tvLoginDescription;
    this.btnLaunchGetStarted = btnLaunchGetStarted;
    this.flMerge = flMerge;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchLoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchLoginSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launch_login_signup_auth_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchLoginSignupBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llBottomSheet;
      LinearLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.lavProgress;
      LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      id = R.id.tvCorporateUser;
      TextView tvCorporateUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCorporateUser == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvLoginDescription;
      TextView tvLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDescription == null) {
        break missingId;
      }

      id = R.id.btnLaunchGetStarted;
      Button btnLaunchGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchGetStarted == null) {
        break missingId;
      }

      id = R.id.flMerge;
      FrameLayout flMerge = ViewBindings.findChildViewById(rootView, id);
      if (flMerge == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      return new LaunchLoginSignupBinding((LinearLayout) rootView, llBottomSheet, lavProgress, tvCorporateUser, tvSignIn, tvLoginDescription, btnLaunchGetStarted, flMerge, clRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
