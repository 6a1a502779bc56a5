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
 * Holds the views of the cm picker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CmPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setItems;

  @NonNull
  public final View getSelectedItem1;

  @NonNull
  public final View setOnItemSelectedListeners;

  @NonNull
  public final View isScrolledByUser;

  @NonNull
  public final View isScrolling;

  private CmPickerBinding(@NonNull LinearLayout rootView, @NonNull View setItems, @NonNull View getSelectedItem1, @NonNull View setOnItemSelectedListeners, @NonNull View isScrolledByUser, @NonNull View isScrolling) {
    this.rootView = rootView;
    this.setItems = setItems;
    this.getSelectedItem1 = getSelectedItem1;
    this.setOnItemSelectedListeners = setOnItemSelectedListeners;
    this.isScrolledByUser = isScrolledByUser;
    this.isScrolling = isScrolling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cm_picker_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setItems;
      View setItems = ViewBindings.findChildViewById(rootView, id);
      if (setItems == null) {
        break missingId;
      }

      id = R.id.getSelectedItem1;
      View getSelectedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (getSelectedItem1 == null) {
        break missingId;
      }

      id = R.id.setOnItemSelectedListeners;
      View setOnItemSelectedListeners = ViewBindings.findChildViewById(rootView, id);
      if (setOnItemSelectedListeners == null) {
        break missingId;
      }

      id = R.id.isScrolledByUser;
      View isScrolledByUser = ViewBindings.findChildViewById(rootView, id);
      if (isScrolledByUser == null) {
        break missingId;
      }

      id = R.id.isScrolling;
      View isScrolling = ViewBindings.findChildViewById(rootView, id);
      if (isScrolling == null) {
        break missingId;
      }

      return new CmPickerBinding((LinearLayout) rootView, setItems, getSelectedItem1, setOnItemSelectedListeners, isScrolledByUser, isScrolling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
