package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the cl daily average layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ClDailyAverageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDailyAvgValue;

  @NonNull
  public final TextView tvDailyGoalValue;

  private ClDailyAverageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDailyAvgValue, @NonNull TextView tvDailyGoalValue) {
    this.rootView = rootView;
    this.tvDailyAvgValue = tvDailyAvgValue;
    this.tvDailyGoalValue = tvDailyGoalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClDailyAverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClDailyAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cl_daily_average_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClDailyAverageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvDailyAvgValue;
      TextView tvDailyAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyAvgValue == null) {
        break missingId;
      }

      id = R.id.tvDailyGoalValue;
      TextView tvDailyGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyGoalValue == null) {
        break missingId;
      }

      return new ClDailyAverageBinding((LinearLayout) rootView, tvDailyAvgValue, tvDailyGoalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
