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
 * Holds the views of the rounded avatar layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RoundedAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bindFoodItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView rivFoodImage;

  @NonNull
  public final ImageView icon;

  private RoundedAvatarBinding(@NonNull LinearLayout rootView, @NonNull View bindFoodItem, @NonNull TextView nameText, @NonNull TextView detailText, @NonNull ImageView rivFoodImage, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bindFoodItem = bindFoodItem;
    this.nameText = nameText;
    this.detailText = detailText;
    this.rivFoodImage = rivFoodImage;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_avatar_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedAvatarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bindFoodItem;
      View bindFoodItem = ViewBindings.findChildViewById(rootView, id);
      if (bindFoodItem == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.rivFoodImage;
      ImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (rivFoodImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new RoundedAvatarBinding((LinearLayout) rootView, bindFoodItem, nameText, detailText, rivFoodImage, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
