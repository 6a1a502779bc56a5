package com.obvivio.onboarding_growth_flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

/**
 * Holds the views of one onboarding loading row: the pending mark that gives way to the intent's
 * icon and the done animation, and the row's text.
 */
public final class ItemOnboardingLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvObItemPending;

  @NonNull
  public final ImageView ivObItemIcon;

  @NonNull
  public final LottieAnimationView lavObItemDone;

  @NonNull
  public final TextView tvObItemText;

  private ItemOnboardingLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvObItemPending, @NonNull ImageView ivObItemIcon,
      @NonNull LottieAnimationView lavObItemDone, @NonNull TextView tvObItemText) {
    this.rootView = rootView;
    this.tvObItemPending = tvObItemPending;
    this.ivObItemIcon = ivObItemIcon;
    this.lavObItemDone = lavObItemDone;
    this.tvObItemText = tvObItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvObItemPending;
      TextView tvObItemPending = ViewBindings.findChildViewById(rootView, id);
      if (tvObItemPending == null) {
        break missingId;
      }

      id = R.id.ivObItemIcon;
      ImageView ivObItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivObItemIcon == null) {
        break missingId;
      }

      id = R.id.lavObItemDone;
      LottieAnimationView lavObItemDone = ViewBindings.findChildViewById(rootView, id);
      if (lavObItemDone == null) {
        break missingId;
      }

      id = R.id.tvObItemText;
      TextView tvObItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvObItemText == null) {
        break missingId;
      }

      return new ItemOnboardingLoadingBinding((LinearLayout) rootView, tvObItemPending,
          ivObItemIcon, lavObItemDone, tvObItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
