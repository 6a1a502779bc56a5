package com.obvivio.smart_scale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Holds the views of the garbe rio connect layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class GarbeRioConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final ProgressBar pbSyncMsg;

  @NonNull
  public final TextView tvConnectTitle;

  @NonNull
  public final LottieAnimationView pawAnimation;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvScreenBody;

  @NonNull
  public final FrameLayout animationContainer;

  private GarbeRioConnectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeight, @NonNull ProgressBar pbSyncMsg, @NonNull TextView tvConnectTitle, @NonNull LottieAnimationView pawAnimation, @NonNull TextView tvScreenTitle, @NonNull TextView tvScreenBody, @NonNull FrameLayout animationContainer) {
    this.rootView = rootView;
    this.tvWeight = tvWeight;
    this.pbSyncMsg = pbSyncMsg;
    this.tvConnectTitle = tvConnectTitle;
    this.pawAnimation = pawAnimation;
    this.tvScreenTitle = tvScreenTitle;
    this.tvScreenBody = tvScreenBody;
    this.animationContainer = animationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarbeRioConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbeRioConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.garbe_rio_connect_smart_scale_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbeRioConnectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.pbSyncMsg;
      ProgressBar pbSyncMsg = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncMsg == null) {
        break missingId;
      }

      id = R.id.tvConnectTitle;
      TextView tvConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTitle == null) {
        break missingId;
      }

      id = R.id.pawAnimation;
      LottieAnimationView pawAnimation = ViewBindings.findChildViewById(rootView, id);
      if (pawAnimation == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvScreenBody;
      TextView tvScreenBody = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenBody == null) {
        break missingId;
      }

      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      return new GarbeRioConnectBinding((LinearLayout) rootView, tvWeight, pbSyncMsg, tvConnectTitle, pawAnimation, tvScreenTitle, tvScreenBody, animationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
