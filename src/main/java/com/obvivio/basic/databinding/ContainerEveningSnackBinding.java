package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the container evening snack layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ContainerEveningSnackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMealName;

  @NonNull
  public final ImageView ivMealIcon;

  @NonNull
  public final CheckBox cbMeal;

  @NonNull
  public final TextView tvMealTime;

  private ContainerEveningSnackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMealName, @NonNull ImageView ivMealIcon, @NonNull CheckBox cbMeal, @NonNull TextView tvMealTime) {
    this.rootView = rootView;
    this.tvMealName = tvMealName;
    this.ivMealIcon = ivMealIcon;
    this.cbMeal = cbMeal;
    this.tvMealTime = tvMealTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerEveningSnackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerEveningSnackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_evening_snack_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerEveningSnackBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvMealName;
      TextView tvMealName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealName == null) {
        break missingId;
      }

      id = R.id.ivMealIcon;
      ImageView ivMealIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMealIcon == null) {
        break missingId;
      }

      id = R.id.cbMeal;
      CheckBox cbMeal = ViewBindings.findChildViewById(rootView, id);
      if (cbMeal == null) {
        break missingId;
      }

      id = R.id.tvMealTime;
      TextView tvMealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMealTime == null) {
        break missingId;
      }

      return new ContainerEveningSnackBinding((LinearLayout) rootView, tvMealName, ivMealIcon, cbMeal, tvMealTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
