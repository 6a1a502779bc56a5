package com.obvivio.onboarding_growth_flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the onboarding loading screen: its title and subtitle, the list that takes
 * one row per picked intent, and the progress bar.
 */
public final class ActivityOnboardingLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvObLoadingTitle;

  @NonNull
  public final TextView tvObLoadingSubtitle;

  @NonNull
  public final LinearLayout llObLoadingItems;

  @NonNull
  public final ProgressBar pbObLoading;

  private ActivityOnboardingLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvObLoadingTitle, @NonNull TextView tvObLoadingSubtitle,
      @NonNull LinearLayout llObLoadingItems, @NonNull ProgressBar pbObLoading) {
    this.rootView = rootView;
    this.tvObLoadingTitle = tvObLoadingTitle;
    this.tvObLoadingSubtitle = tvObLoadingSubtitle;
    this.llObLoadingItems = llObLoadingItems;
    this.pbObLoading = pbObLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvObLoadingTitle;
      TextView tvObLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tvObLoadingSubtitle;
      TextView tvObLoadingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObLoadingSubtitle == null) {
        break missingId;
      }

      id = R.id.llObLoadingItems;
      LinearLayout llObLoadingItems = ViewBindings.findChildViewById(rootView, id);
      if (llObLoadingItems == null) {
        break missingId;
      }

      id = R.id.pbObLoading;
      ProgressBar pbObLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbObLoading == null) {
        break missingId;
      }

      return new ActivityOnboardingLoadingBinding((LinearLayout) rootView, tvObLoadingTitle,
          tvObLoadingSubtitle, llObLoadingItems, pbObLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
