package app.databinding;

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
 * Holds the views of the meal legend item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class MealLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLegendMessage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvMealName;

  @NonNull
  public final TextView tvBudget;

  @NonNull
  public final ImageView ivLegendIcon;

  private MealLegendItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLegendMessage, @NonNull View divider, @NonNull TextView tvMealName, @NonNull TextView tvBudget, @NonNull ImageView ivLegendIcon) {
    this.rootView = rootView;
    this.tvLegendMessage = tvLegendMessage;
    this.divider = divider;
    this.tvMealName = tvMealName;
    this.tvBudget = tvBudget;
    this.ivLegendIcon = ivLegendIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_legend_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealLegendItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvLegendMessage;
      TextView tvLegendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendMessage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvMealName;
      TextView tvMealName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealName == null) {
        break missingId;
      }

      id = R.id.tvBudget;
      TextView tvBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvBudget == null) {
        break missingId;
      }

      id = R.id.ivLegendIcon;
      ImageView ivLegendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLegendIcon == null) {
        break missingId;
      }

      return new MealLegendItemBinding((LinearLayout) rootView, tvLegendMessage, divider, tvMealName, tvBudget, ivLegendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
