package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of the selectable item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SelectableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreferenceName;

  @NonNull
  public final ImageView ivPreferenceIcon;

  @NonNull
  public final FrameLayout preferencesContainer;

  @NonNull
  public final View selectedIndicator;

  private SelectableItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPreferenceName, @NonNull ImageView ivPreferenceIcon, @NonNull FrameLayout preferencesContainer, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.tvPreferenceName = tvPreferenceName;
    this.ivPreferenceIcon = ivPreferenceIcon;
    this.preferencesContainer = preferencesContainer;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectable_item_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvPreferenceName;
      TextView tvPreferenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferenceName == null) {
        break missingId;
      }

      id = R.id.ivPreferenceIcon;
      ImageView ivPreferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPreferenceIcon == null) {
        break missingId;
      }

      id = R.id.preferencesContainer;
      FrameLayout preferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new SelectableItemBinding((LinearLayout) rootView, tvPreferenceName, ivPreferenceIcon, preferencesContainer, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
