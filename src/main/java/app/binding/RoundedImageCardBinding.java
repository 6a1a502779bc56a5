/*
 * Binds the rounded_image_card layout. inflate builds the tree and delegates to bind, which casts
 * the ConstraintLayout root and then looks up a rounded image, an overlay icon and a title text.
 * The root is kept both as rootView and as the public boxLayout, so both are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Found by the roundedImage id; iconImage uses overlayIcon and titleText uses nameText.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order (boxLayout, imageView, iconImage, titleText) differs from the field order
   * above, and bind passes the views in this parameter order.
   */
  private RoundedImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxLayout, @NonNull RoundedImageView imageView,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.boxLayout = boxLayout;
    this.imageView = imageView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error below.
      ConstraintLayout boxLayout = (ConstraintLayout) rootView;

      id = R.id.roundedImage;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.overlayIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RoundedImageCardBinding((ConstraintLayout) rootView, boxLayout, imageView,
          iconImage, titleText);
    }
    // id holds the failing lookup. For example, a layout with roundedImage but no overlayIcon
    // reports overlayIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
