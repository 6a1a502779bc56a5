package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the bottom sheet food quantity picker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BottomSheetFoodQuantityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFoodImage;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final Button btnMoreUnits;

  @NonNull
  public final RecyclerView rvMeasures;

  private BottomSheetFoodQuantityPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFoodImage, @NonNull TextView tvFoodName, @NonNull Button btnReport, @NonNull Button btnMoreUnits, @NonNull RecyclerView rvMeasures) {
    this.rootView = rootView;
    this.ivFoodImage = ivFoodImage;
    this.tvFoodName = tvFoodName;
    this.btnReport = btnReport;
    this.btnMoreUnits = btnMoreUnits;
    this.rvMeasures = rvMeasures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFoodQuantityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFoodQuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_food_quantity_picker_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFoodQuantityPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivFoodImage;
      ImageView ivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodImage == null) {
        break missingId;
      }

      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.btnReport;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnMoreUnits;
      Button btnMoreUnits = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreUnits == null) {
        break missingId;
      }

      id = R.id.rvMeasures;
      RecyclerView rvMeasures = ViewBindings.findChildViewById(rootView, id);
      if (rvMeasures == null) {
        break missingId;
      }

      return new BottomSheetFoodQuantityPickerBinding((LinearLayout) rootView, ivFoodImage, tvFoodName, btnReport, btnMoreUnits, rvMeasures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
