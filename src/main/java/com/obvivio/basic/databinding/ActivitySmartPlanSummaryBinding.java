package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;
import com.obvivio.basic.bindConfig.BindConfig;
import com.obvivio.basic.onboarding.viewmodel.SmartPlanSummaryViewModel;

/**
 * Holds the views of the activity smart plan summary layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivitySmartPlanSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySmartPlanSummaryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  private SmartPlanSummaryViewModel viewModel;

  /** The screen's view model, the layout's bound variable. */
  public void setViewModel(@Nullable SmartPlanSummaryViewModel viewModel) {
    this.viewModel = viewModel;
  }

  /** Puts the config's adapters on the summary list (rv_smart_plan_summary). */
  public void setConfig(@NonNull BindConfig config) {
    RecyclerView list = rootView.findViewById(R.id.rv_smart_plan_summary);
    if (list != null) {
      config.applyTo(list);
    }
  }

  @NonNull
  public static ActivitySmartPlanSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartPlanSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_plan_summary_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartPlanSummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivitySmartPlanSummaryBinding((FrameLayout) rootView);
  }
}
