package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding for meal_item, one food row of a custom meal being created or edited: its name,
 * quantity and calories, with edit and remove buttons.
 */
public final class MealItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMealName;

  @NonNull
  public final TextView tvMealQuantity;

  @NonNull
  public final TextView tvMealCalorie;

  @NonNull
  public final ImageView ivMealEdit;

  @NonNull
  public final ImageView ivRemoveMeal;

  private MealItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMealName,
      @NonNull TextView tvMealQuantity, @NonNull TextView tvMealCalorie,
      @NonNull ImageView ivMealEdit, @NonNull ImageView ivRemoveMeal) {
    this.rootView = rootView;
    this.tvMealName = tvMealName;
    this.tvMealQuantity = tvMealQuantity;
    this.tvMealCalorie = tvMealCalorie;
    this.ivMealEdit = ivMealEdit;
    this.ivRemoveMeal = ivRemoveMeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMealName;
      TextView tvMealName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvMealQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvMealQuantity == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvMealCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvMealCalorie == null) {
        break missingId;
      }

      id = R.id.ivEditButton;
      ImageView ivMealEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivMealEdit == null) {
        break missingId;
      }

      id = R.id.ivDeleteIcon;
      ImageView ivRemoveMeal = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveMeal == null) {
        break missingId;
      }

      return new MealItemBinding((LinearLayout) rootView, tvMealName, tvMealQuantity, tvMealCalorie,
          ivMealEdit, ivRemoveMeal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
