package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the add weight log bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AddWeightLogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoAddButton;

  @NonNull
  public final Button manualAddButton;

  private AddWeightLogBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button autoAddButton, @NonNull Button manualAddButton) {
    this.rootView = rootView;
    this.autoAddButton = autoAddButton;
    this.manualAddButton = manualAddButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWeightLogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWeightLogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_weight_log_bottom_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWeightLogBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.autoAddButton;
      Button autoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (autoAddButton == null) {
        break missingId;
      }

      id = R.id.manualAddButton;
      Button manualAddButton = ViewBindings.findChildViewById(rootView, id);
      if (manualAddButton == null) {
        break missingId;
      }

      return new AddWeightLogBottomSheetBinding((LinearLayout) rootView, autoAddButton, manualAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
