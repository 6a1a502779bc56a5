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
 * Holds the views of the guided card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class GuidedCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNutrientName;

  @NonNull
  public final TextView tvNutrientQuantity;

  @NonNull
  public final TextView tvNutrientBudget;

  @NonNull
  public final TextView tvNutrientDescription;

  @NonNull
  public final ImageView ivDropDown;

  private GuidedCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNutrientName, @NonNull TextView tvNutrientQuantity, @NonNull TextView tvNutrientBudget, @NonNull TextView tvNutrientDescription, @NonNull ImageView ivDropDown) {
    this.rootView = rootView;
    this.tvNutrientName = tvNutrientName;
    this.tvNutrientQuantity = tvNutrientQuantity;
    this.tvNutrientBudget = tvNutrientBudget;
    this.tvNutrientDescription = tvNutrientDescription;
    this.ivDropDown = ivDropDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guided_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvNutrientName;
      TextView tvNutrientName = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrientName == null) {
        break missingId;
      }

      id = R.id.tvNutrientQuantity;
      TextView tvNutrientQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrientQuantity == null) {
        break missingId;
      }

      id = R.id.tvNutrientBudget;
      TextView tvNutrientBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrientBudget == null) {
        break missingId;
      }

      id = R.id.tvNutrientDescription;
      TextView tvNutrientDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrientDescription == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      return new GuidedCardBinding((LinearLayout) rootView, tvNutrientName, tvNutrientQuantity, tvNutrientBudget, tvNutrientDescription, ivDropDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
