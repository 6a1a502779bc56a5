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
  public final View xAxis;

  @NonNull
  public final View axisLeft;

  @NonNull
  public final View axisRight;

  @NonNull
  public final View setXAxisRenderer;

  @NonNull
  public final View viewPortHandler;

  @NonNull
  public final View getTransformer;

  @NonNull
  public final View onChartGestureListener;

  @NonNull
  public final LowestVisibleXBinding lowestVisibleX;

  @NonNull
  public final View highestVisibleX;

  private CombinedChartBinding(@NonNull LinearLayout rootView, @NonNull View xAxis, @NonNull View axisLeft, @NonNull View axisRight, @NonNull View setXAxisRenderer, @NonNull View viewPortHandler, @NonNull View getTransformer, @NonNull View onChartGestureListener, @NonNull LowestVisibleXBinding lowestVisibleX, @NonNull View highestVisibleX) {
    this.rootView = rootView;
    this.xAxis = xAxis;
    this.axisLeft = axisLeft;
    this.axisRight = axisRight;
    this.setXAxisRenderer = setXAxisRenderer;
    this.viewPortHandler = viewPortHandler;
    this.getTransformer = getTransformer;
    this.onChartGestureListener = onChartGestureListener;
    this.lowestVisibleX = lowestVisibleX;
    this.highestVisibleX = highestVisibleX;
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
      id = R.id.xAxis;
      View xAxis = ViewBindings.findChildViewById(rootView, id);
      if (xAxis == null) {
        break missingId;
      }

      id = R.id.axisLeft;
      View axisLeft = ViewBindings.findChildViewById(rootView, id);
      if (axisLeft == null) {
        break missingId;
      }

      id = R.id.axisRight;
      View axisRight = ViewBindings.findChildViewById(rootView, id);
      if (axisRight == null) {
        break missingId;
      }

      id = R.id.setXAxisRenderer;
      View setXAxisRenderer = ViewBindings.findChildViewById(rootView, id);
      if (setXAxisRenderer == null) {
        break missingId;
      }

      id = R.id.viewPortHandler;
      View viewPortHandler = ViewBindings.findChildViewById(rootView, id);
      if (viewPortHandler == null) {
        break missingId;
      }

      id = R.id.getTransformer;
      View getTransformer = ViewBindings.findChildViewById(rootView, id);
      if (getTransformer == null) {
        break missingId;
      }

      id = R.id.onChartGestureListener;
      View onChartGestureListener = ViewBindings.findChildViewById(rootView, id);
      if (onChartGestureListener == null) {
        break missingId;
      }

      id = R.id.lowestVisibleX;
      View lowestVisibleX = ViewBindings.findChildViewById(rootView, id);
      if (lowestVisibleX == null) {
        break missingId;
      }
      LowestVisibleXBinding binding_lowestVisibleX = LowestVisibleXBinding.bind(lowestVisibleX);

      id = R.id.highestVisibleX;
      View highestVisibleX = ViewBindings.findChildViewById(rootView, id);
      if (highestVisibleX == null) {
        break missingId;
      }

      return new CombinedChartBinding((LinearLayout) rootView, xAxis, axisLeft, axisRight, setXAxisRenderer, viewPortHandler, getTransformer, onChartGestureListener, binding_lowestVisibleX, highestVisibleX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
