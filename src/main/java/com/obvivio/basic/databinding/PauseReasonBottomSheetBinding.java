package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the pause reason bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PauseReasonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout reasonsContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CheckBox othersCheckBox;

  @NonNull
  public final TextView otherReasonEditText;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final View othersSection;

  private PauseReasonBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout reasonsContainer, @NonNull Button continueButton, @NonNull CheckBox othersCheckBox, @NonNull TextView otherReasonEditText, @NonNull Button closeButton, @NonNull View othersSection) {
    this.rootView = rootView;
    this.reasonsContainer = reasonsContainer;
    this.continueButton = continueButton;
    this.othersCheckBox = othersCheckBox;
    this.otherReasonEditText = otherReasonEditText;
    this.closeButton = closeButton;
    this.othersSection = othersSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PauseReasonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseReasonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pause_reason_bottom_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseReasonBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.reasonsContainer;
      FrameLayout reasonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonsContainer == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.othersCheckBox;
      CheckBox othersCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (othersCheckBox == null) {
        break missingId;
      }

      id = R.id.otherReasonEditText;
      TextView otherReasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEditText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.othersSection;
      View othersSection = ViewBindings.findChildViewById(rootView, id);
      if (othersSection == null) {
        break missingId;
      }

      return new PauseReasonBottomSheetBinding((LinearLayout) rootView, reasonsContainer, continueButton, othersCheckBox, otherReasonEditText, closeButton, othersSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
