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
 * Holds the views of the combined chart layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CombinedChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View axisRight;

  @NonNull
  public final View lowestVisibleX;

  private CombinedChartBinding(@NonNull LinearLayout rootView, @NonNull View axisRight, @NonNull View lowestVisibleX) {
    this.rootView = rootView;
    this.axisRight = axisRight;
    this.lowestVisibleX = lowestVisibleX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CombinedChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CombinedChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combined_chart_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CombinedChartBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.axisRight;
      View axisRight = ViewBindings.findChildViewById(rootView, id);
      if (axisRight == null) {
        break missingId;
      }

      id = R.id.lowestVisibleX;
      View lowestVisibleX = ViewBindings.findChildViewById(rootView, id);
      if (lowestVisibleX == null) {
        break missingId;
      }

      return new CombinedChartBinding((LinearLayout) rootView, axisRight, lowestVisibleX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
