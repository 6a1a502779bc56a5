package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the referral banner layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReferralBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout timerContainer;

  @NonNull
  public final View creditsBanner;

  @NonNull
  public final Button creditsButton;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final TextView titleText;

  private ReferralBannerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout timerContainer, @NonNull View creditsBanner, @NonNull Button creditsButton, @NonNull Button redeemButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.timerContainer = timerContainer;
    this.creditsBanner = creditsBanner;
    this.creditsButton = creditsButton;
    this.redeemButton = redeemButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_banner_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralBannerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.timerContainer;
      FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.creditsBanner;
      View creditsBanner = ViewBindings.findChildViewById(rootView, id);
      if (creditsBanner == null) {
        break missingId;
      }

      id = R.id.creditsButton;
      Button creditsButton = ViewBindings.findChildViewById(rootView, id);
      if (creditsButton == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ReferralBannerBinding((LinearLayout) rootView, timerContainer, creditsBanner, creditsButton, redeemButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
