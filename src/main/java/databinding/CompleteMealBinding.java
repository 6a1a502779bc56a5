package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the complete meal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CompleteMealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMealName;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final View gridLayoutMeals;

  @NonNull
  public final TextView tvNutrientInfo;

  @NonNull
  public final Button btnEatThis;

  @NonNull
  public final FrameLayout cslBottomContainer;

  private CompleteMealBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMealName, @NonNull TextView tvCalories, @NonNull View gridLayoutMeals, @NonNull TextView tvNutrientInfo, @NonNull Button btnEatThis, @NonNull FrameLayout cslBottomContainer) {
    this.rootView = rootView;
    this.tvMealName = tvMealName;
    this.tvCalories = tvCalories;
    this.gridLayoutMeals = gridLayoutMeals;
    this.tvNutrientInfo = tvNutrientInfo;
    this.btnEatThis = btnEatThis;
    this.cslBottomContainer = cslBottomContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.complete_meal_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteMealBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvMealName;
      TextView tvMealName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealName == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.gridLayoutMeals;
      View gridLayoutMeals = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutMeals == null) {
        break missingId;
      }

      id = R.id.tvNutrientInfo;
      TextView tvNutrientInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrientInfo == null) {
        break missingId;
      }

      id = R.id.btnEatThis;
      Button btnEatThis = ViewBindings.findChildViewById(rootView, id);
      if (btnEatThis == null) {
        break missingId;
      }

      id = R.id.cslBottomContainer;
      FrameLayout cslBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cslBottomContainer == null) {
        break missingId;
      }

      return new CompleteMealBinding((LinearLayout) rootView, tvMealName, tvCalories, gridLayoutMeals, tvNutrientInfo, btnEatThis, cslBottomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
