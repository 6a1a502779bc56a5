package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding for name_meal_screen, the custom meal's first step (NameMealFragment): title, meal
 * name field and its error, the food count banner, the add button and the meal's food list with
 * its empty state.
 */
public final class NameMealScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etMealName;

  @NonNull
  public final TextView tvMealNameError;

  @NonNull
  public final FoodCountWarningBinding layoutFoodCountError;

  @NonNull
  public final ImageView ivAddFood;

  @NonNull
  public final RecyclerView rvFoods;

  @NonNull
  public final View emptyStateView;

  @NonNull
  public final TextView tvEmptyState;

  private NameMealScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull EditText etMealName, @NonNull TextView tvMealNameError,
      @NonNull FoodCountWarningBinding layoutFoodCountError, @NonNull ImageView ivAddFood,
      @NonNull RecyclerView rvFoods, @NonNull View emptyStateView, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etMealName = etMealName;
    this.tvMealNameError = tvMealNameError;
    this.layoutFoodCountError = layoutFoodCountError;
    this.ivAddFood = ivAddFood;
    this.rvFoods = rvFoods;
    this.emptyStateView = emptyStateView;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameMealScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameMealScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.name_meal_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameMealScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etMealName;
      EditText etMealName = ViewBindings.findChildViewById(rootView, id);
      if (etMealName == null) {
        break missingId;
      }

      id = R.id.tvMealNameError;
      TextView tvMealNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvMealNameError == null) {
        break missingId;
      }

      id = R.id.layoutFoodCountError;
      View layoutFoodCountError = ViewBindings.findChildViewById(rootView, id);
      if (layoutFoodCountError == null) {
        break missingId;
      }
      FoodCountWarningBinding binding_layoutFoodCountError = FoodCountWarningBinding.bind(layoutFoodCountError);

      id = R.id.ivAddFood;
      ImageView ivAddFood = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFood == null) {
        break missingId;
      }

      id = R.id.rvFoods;
      RecyclerView rvFoods = ViewBindings.findChildViewById(rootView, id);
      if (rvFoods == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      return new NameMealScreenBinding((LinearLayout) rootView, tvTitle, etMealName,
          tvMealNameError, binding_layoutFoodCountError, ivAddFood, rvFoods, emptyStateView,
          tvEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
