package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the ria prompt bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RiaPromptBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView promptsList;

  @NonNull
  public final TipLayoutBinding tipLayout;

  @NonNull
  public final Button closeButton;

  private RiaPromptBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView promptsList, @NonNull TipLayoutBinding tipLayout, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.promptsList = promptsList;
    this.tipLayout = tipLayout;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiaPromptBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiaPromptBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ria_prompt_bottom_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiaPromptBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.promptsList;
      RecyclerView promptsList = ViewBindings.findChildViewById(rootView, id);
      if (promptsList == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      View tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }
      TipLayoutBinding binding_tipLayout = TipLayoutBinding.bind(tipLayout);

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new RiaPromptBottomSheetBinding((LinearLayout) rootView, promptsList, binding_tipLayout, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
