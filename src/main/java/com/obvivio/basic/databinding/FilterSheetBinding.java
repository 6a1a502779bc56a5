package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the filter sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FilterSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgRadioFilterOptionsBottomSheet;

  @NonNull
  public final LinearLayout llCheckFilterOptionsBottomSheet;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View recyclerView;

  @NonNull
  public final View separatorView;

  private FilterSheetBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgRadioFilterOptionsBottomSheet, @NonNull LinearLayout llCheckFilterOptionsBottomSheet, @NonNull Button applyButton, @NonNull Button clearAllButton, @NonNull Button closeButton, @NonNull TextView titleText, @NonNull View recyclerView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.rgRadioFilterOptionsBottomSheet = rgRadioFilterOptionsBottomSheet;
    this.llCheckFilterOptionsBottomSheet = llCheckFilterOptionsBottomSheet;
    this.applyButton = applyButton;
    this.clearAllButton = clearAllButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rgRadioFilterOptionsBottomSheet;
      RadioGroup rgRadioFilterOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rgRadioFilterOptionsBottomSheet == null) {
        break missingId;
      }

      id = R.id.llCheckFilterOptionsBottomSheet;
      LinearLayout llCheckFilterOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llCheckFilterOptionsBottomSheet == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      Button clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new FilterSheetBinding((LinearLayout) rootView, rgRadioFilterOptionsBottomSheet, llCheckFilterOptionsBottomSheet, applyButton, clearAllButton, closeButton, titleText, recyclerView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
