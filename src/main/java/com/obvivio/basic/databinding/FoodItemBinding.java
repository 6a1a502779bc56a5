package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the food item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FoodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final Button btnRecipeInfo;

  @NonNull
  public final ImageView rivFoodImage;

  @NonNull
  public final ImageView ivTag;

  private FoodItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoodName, @NonNull Button btnRecipeInfo, @NonNull ImageView rivFoodImage, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.tvFoodName = tvFoodName;
    this.btnRecipeInfo = btnRecipeInfo;
    this.rivFoodImage = rivFoodImage;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_item_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.btnRecipeInfo;
      Button btnRecipeInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecipeInfo == null) {
        break missingId;
      }

      id = R.id.rivFoodImage;
      ImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (rivFoodImage == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      return new FoodItemBinding((LinearLayout) rootView, tvFoodName, btnRecipeInfo, rivFoodImage, ivTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
