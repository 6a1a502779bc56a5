/*
 * Gives typed access to a photo, its title and description texts, and an overlay view under a
 * ConstraintLayout root. Code that already has the inflated root calls bind, which resolves the
 * four children in order and passes them with the root to the private constructor. The fields are
 * final, so the references stay fixed for the binding's lifetime.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View overlayView;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photoImage,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull View overlayView) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A missing child stops the search at once, and id still holds that child's id. For example,
    // if iv_photo and tv_photo_title resolve but tv_photo_description does not, only
    // tv_photo_description is reported.
    missingId: {
      id = R.id.iv_photo;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_photo_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.view_photo_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ImageTextBinding((ConstraintLayout) rootView, photoImage, titleText,
          descriptionText, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
