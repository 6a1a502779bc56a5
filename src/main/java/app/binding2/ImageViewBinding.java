/*
 * Binds a ConstraintLayout holding an image and a divider, found by the ViewIds image and divider
 * IDs. bind finds the image first, then the divider, and throws a NullPointerException naming
 * whichever is missing first. The root is cast to ConstraintLayout only after both are found.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class ImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View divider;

  private ImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull View divider) {
    this.rootView = rootView;
    this.image = image;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the error path knows which view was absent.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ImageViewBinding((ConstraintLayout) rootView, image, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
