package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the expert list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ExpertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvExperts;

  @NonNull
  public final Button btnResetFilters;

  @NonNull
  public final FrameLayout layoutNoExperts;

  private ExpertListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvExperts, @NonNull Button btnResetFilters, @NonNull FrameLayout layoutNoExperts) {
    this.rootView = rootView;
    this.rvExperts = rvExperts;
    this.btnResetFilters = btnResetFilters;
    this.layoutNoExperts = layoutNoExperts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expert_list_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpertListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvExperts;
      RecyclerView rvExperts = ViewBindings.findChildViewById(rootView, id);
      if (rvExperts == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      Button btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.layoutNoExperts;
      FrameLayout layoutNoExperts = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoExperts == null) {
        break missingId;
      }

      return new ExpertListBinding((LinearLayout) rootView, rvExperts, btnResetFilters, layoutNoExperts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
