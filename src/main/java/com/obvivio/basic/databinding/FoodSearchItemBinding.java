package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the food search item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FoodSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoodSearchName;

  @NonNull
  public final RelativeLayout rlFoodName;

  private FoodSearchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoodSearchName, @NonNull RelativeLayout rlFoodName) {
    this.rootView = rootView;
    this.tvFoodSearchName = tvFoodSearchName;
    this.rlFoodName = rlFoodName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_search_item_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvFoodSearchName;
      TextView tvFoodSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodSearchName == null) {
        break missingId;
      }

      id = R.id.rlFoodName;
      RelativeLayout rlFoodName = ViewBindings.findChildViewById(rootView, id);
      if (rlFoodName == null) {
        break missingId;
      }

      return new FoodSearchItemBinding((LinearLayout) rootView, tvFoodSearchName, rlFoodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
