package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the diet preference picker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DietPreferencePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout preferencesContainer;

  private DietPreferencePickerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout preferencesContainer) {
    this.rootView = rootView;
    this.preferencesContainer = preferencesContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietPreferencePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DietPreferencePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diet_preference_picker_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietPreferencePickerBinding bind(@NonNull View rootView) {
    LinearLayout preferencesContainer = ViewBindings.findChildViewById(rootView, R.id.preferencesContainer);
    if (preferencesContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.preferencesContainer)));
    }
    return new DietPreferencePickerBinding((FrameLayout) rootView, preferencesContainer);
  }
}
