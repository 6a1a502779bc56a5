package com.obvivio.riainsights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity ria insight layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityRiaInsightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View progressBar;

  @NonNull
  public final LinearLayout llRiaInsightCards;

  @NonNull
  public final NestedScrollView nsvInsights;

  private ActivityRiaInsightBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull View progressBar, @NonNull LinearLayout llRiaInsightCards, @NonNull NestedScrollView nsvInsights) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.llRiaInsightCards = llRiaInsightCards;
    this.nsvInsights = nsvInsights;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiaInsightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiaInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ria_insight_riainsights_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiaInsightBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.llRiaInsightCards;
      LinearLayout llRiaInsightCards = ViewBindings.findChildViewById(rootView, id);
      if (llRiaInsightCards == null) {
        break missingId;
      }

      id = R.id.nsvInsights;
      NestedScrollView nsvInsights = ViewBindings.findChildViewById(rootView, id);
      if (nsvInsights == null) {
        break missingId;
      }

      return new ActivityRiaInsightBinding((LinearLayout) rootView, toolbar, progressBar, llRiaInsightCards, nsvInsights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
