package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the meal item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class MealItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final FrameLayout foodImageContainer;

  @NonNull
  public final TextView tvServing;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLegend;

  @NonNull
  public final View pulseView;

  @NonNull
  public final View viewCloseSwipe;

  @NonNull
  public final TextView tvTrack;

  @NonNull
  public final FrameLayout layoutFood;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button btnSwap;

  @NonNull
  public final View foodId;

  @NonNull
  public final TextView name;

  @NonNull
  public final View open;

  @NonNull
  public final View close;

  @NonNull
  public final TextView servingInfo;

  @NonNull
  public final View unit;

  @NonNull
  public final View calories;

  private MealItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoodName, @NonNull FrameLayout foodImageContainer, @NonNull TextView tvServing, @NonNull View viewDivider, @NonNull ImageView ivImg, @NonNull ImageView ivLegend, @NonNull View pulseView, @NonNull View viewCloseSwipe, @NonNull TextView tvTrack, @NonNull FrameLayout layoutFood, @NonNull Button btnInfo, @NonNull Button btnSwap, @NonNull View foodId, @NonNull TextView name, @NonNull View open, @NonNull View close, @NonNull TextView servingInfo, @NonNull View unit, @NonNull View calories) {
    this.rootView = rootView;
    this.tvFoodName = tvFoodName;
    this.foodImageContainer = foodImageContainer;
    this.tvServing = tvServing;
    this.viewDivider = viewDivider;
    this.ivImg = ivImg;
    this.ivLegend = ivLegend;
    this.pulseView = pulseView;
    this.viewCloseSwipe = viewCloseSwipe;
    this.tvTrack = tvTrack;
    this.layoutFood = layoutFood;
    this.btnInfo = btnInfo;
    this.btnSwap = btnSwap;
    this.foodId = foodId;
    this.name = name;
    this.open = open;
    this.close = close;
    this.servingInfo = servingInfo;
    this.unit = unit;
    this.calories = calories;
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
    View root = inflater.inflate(R.layout.meal_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.foodImageContainer;
      FrameLayout foodImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (foodImageContainer == null) {
        break missingId;
      }

      id = R.id.tvServing;
      TextView tvServing = ViewBindings.findChildViewById(rootView, id);
      if (tvServing == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivLegend;
      ImageView ivLegend = ViewBindings.findChildViewById(rootView, id);
      if (ivLegend == null) {
        break missingId;
      }

      id = R.id.pulseView;
      View pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.viewCloseSwipe;
      View viewCloseSwipe = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseSwipe == null) {
        break missingId;
      }

      id = R.id.tvTrack;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      id = R.id.layoutFood;
      FrameLayout layoutFood = ViewBindings.findChildViewById(rootView, id);
      if (layoutFood == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnSwap;
      Button btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.foodId;
      View foodId = ViewBindings.findChildViewById(rootView, id);
      if (foodId == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open;
      View open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.servingInfo;
      TextView servingInfo = ViewBindings.findChildViewById(rootView, id);
      if (servingInfo == null) {
        break missingId;
      }

      id = R.id.unit;
      View unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.calories;
      View calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      return new MealItemBinding((LinearLayout) rootView, tvFoodName, foodImageContainer, tvServing, viewDivider, ivImg, ivLegend, pulseView, viewCloseSwipe, tvTrack, layoutFood, btnInfo, btnSwap, foodId, name, open, close, servingInfo, unit, calories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
