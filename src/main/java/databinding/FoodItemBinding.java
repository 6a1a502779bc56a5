package databinding;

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
 * Holds the views of the food item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FoodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final ImageView rivFoodImage;

  private FoodItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoodName, @NonNull TextView tvQuantity, @NonNull ImageView rivFoodImage) {
    this.rootView = rootView;
    this.tvFoodName = tvFoodName;
    this.tvQuantity = tvQuantity;
    this.rivFoodImage = rivFoodImage;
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
    View root = inflater.inflate(R.layout.food_item_databinding, parent, false);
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

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.rivFoodImage;
      ImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (rivFoodImage == null) {
        break missingId;
      }

      return new FoodItemBinding((LinearLayout) rootView, tvFoodName, tvQuantity, rivFoodImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
