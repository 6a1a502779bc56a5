package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the image text layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ConstraintLayout clContainerInformation;

  @NonNull
  public final ConstraintLayout clContainerBilling;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  private ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon, @NonNull TextView tvName, @NonNull ImageView secondIcon, @NonNull TextView tvMore, @NonNull ConstraintLayout clContainerInformation, @NonNull ConstraintLayout clContainerBilling, @NonNull ImageView icon, @NonNull TextView tvText1, @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.tvName = tvName;
    this.secondIcon = secondIcon;
    this.tvMore = tvMore;
    this.clContainerInformation = clContainerInformation;
    this.clContainerBilling = clContainerBilling;
    this.icon = icon;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.clContainerInformation;
      ConstraintLayout clContainerInformation = ViewBindings.findChildViewById(rootView, id);
      if (clContainerInformation == null) {
        break missingId;
      }

      id = R.id.clContainerBilling;
      ConstraintLayout clContainerBilling = ViewBindings.findChildViewById(rootView, id);
      if (clContainerBilling == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      return new ImageTextBinding((LinearLayout) rootView, firstIcon, tvName, secondIcon, tvMore, clContainerInformation, clContainerBilling, icon, tvText1, tvText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
