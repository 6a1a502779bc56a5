package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment pitch layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentPitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPitchedPlanContainer;

  @NonNull
  public final View viewAllPlans;

  @NonNull
  public final ExpertLayoutBinding expertLayout;

  private FragmentPitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPitchedPlanContainer, @NonNull View viewAllPlans, @NonNull ExpertLayoutBinding expertLayout) {
    this.rootView = rootView;
    this.llPitchedPlanContainer = llPitchedPlanContainer;
    this.viewAllPlans = viewAllPlans;
    this.expertLayout = expertLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pitch_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPitchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llPitchedPlanContainer;
      LinearLayout llPitchedPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPitchedPlanContainer == null) {
        break missingId;
      }

      id = R.id.viewAllPlans;
      View viewAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (viewAllPlans == null) {
        break missingId;
      }

      id = R.id.expertLayout;
      View expertLayout = ViewBindings.findChildViewById(rootView, id);
      if (expertLayout == null) {
        break missingId;
      }
      ExpertLayoutBinding binding_expertLayout = ExpertLayoutBinding.bind(expertLayout);

      return new FragmentPitchBinding((LinearLayout) rootView, llPitchedPlanContainer, viewAllPlans, binding_expertLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
