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
 * Holds the views of the meal row layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class MealRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgIcon;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView txtStatusReminder;

  @NonNull
  public final TextView tvMealName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CheckBox cbReminder;

  @NonNull
  public final ImageView ivMealIcon;

  @NonNull
  public final CheckBox cbMeal;

  @NonNull
  public final TextView tvMealTime;

  private MealRowBinding(@NonNull LinearLayout rootView, @NonNull TextView imgIcon, @NonNull CheckBox checkbox, @NonNull TextView txtStatusReminder, @NonNull TextView tvMealName, @NonNull TextView tvTime, @NonNull CheckBox cbReminder, @NonNull ImageView ivMealIcon, @NonNull CheckBox cbMeal, @NonNull TextView tvMealTime) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.checkbox = checkbox;
    this.txtStatusReminder = txtStatusReminder;
    this.tvMealName = tvMealName;
    this.tvTime = tvTime;
    this.cbReminder = cbReminder;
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
  public static MealRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_row_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.imgIcon;
      TextView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txtStatusReminder;
      TextView txtStatusReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusReminder == null) {
        break missingId;
      }

      id = R.id.tvMealName;
      TextView tvMealName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.cbReminder;
      CheckBox cbReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbReminder == null) {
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

      return new MealRowBinding((LinearLayout) rootView, imgIcon, checkbox, txtStatusReminder, tvMealName, tvTime, cbReminder, ivMealIcon, cbMeal, tvMealTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
