package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the free trial bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FreeTrialBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewFocusHolder;

  @NonNull
  public final Spinner spnCountryCode;

  @NonNull
  public final TextView tvIsdCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText layoutPhoneInput;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final ImageView ivEditPhone;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final FrameLayout layoutSlot;

  @NonNull
  public final TextView tvSlot;

  @NonNull
  public final TextView tvChangeSlot;

  private FreeTrialBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull View viewFocusHolder, @NonNull Spinner spnCountryCode, @NonNull TextView tvIsdCode, @NonNull EditText etPhoneNumber, @NonNull EditText layoutPhoneInput, @NonNull TextView tvPhoneNumber, @NonNull ImageView ivEditPhone, @NonNull Button btnContinue, @NonNull FrameLayout layoutSlot, @NonNull TextView tvSlot, @NonNull TextView tvChangeSlot) {
    this.rootView = rootView;
    this.viewFocusHolder = viewFocusHolder;
    this.spnCountryCode = spnCountryCode;
    this.tvIsdCode = tvIsdCode;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutPhoneInput = layoutPhoneInput;
    this.tvPhoneNumber = tvPhoneNumber;
    this.ivEditPhone = ivEditPhone;
    this.btnContinue = btnContinue;
    this.layoutSlot = layoutSlot;
    this.tvSlot = tvSlot;
    this.tvChangeSlot = tvChangeSlot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_trial_bottom_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewFocusHolder;
      View viewFocusHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusHolder == null) {
        break missingId;
      }

      id = R.id.spnCountryCode;
      Spinner spnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnCountryCode == null) {
        break missingId;
      }

      id = R.id.tvIsdCode;
      TextView tvIsdCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIsdCode == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layoutPhoneInput;
      EditText layoutPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneInput == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivEditPhone;
      ImageView ivEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhone == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.layoutSlot;
      FrameLayout layoutSlot = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlot == null) {
        break missingId;
      }

      id = R.id.tvSlot;
      TextView tvSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot == null) {
        break missingId;
      }

      id = R.id.tvChangeSlot;
      TextView tvChangeSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSlot == null) {
        break missingId;
      }

      return new FreeTrialBottomSheetBinding((LinearLayout) rootView, viewFocusHolder, spnCountryCode, tvIsdCode, etPhoneNumber, layoutPhoneInput, tvPhoneNumber, ivEditPhone, btnContinue, layoutSlot, tvSlot, tvChangeSlot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
