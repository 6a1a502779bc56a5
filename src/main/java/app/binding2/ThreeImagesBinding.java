/*
 * Binds a ConstraintLayout gallery made of one ImageView, a nested ConstraintLayout container and
 * three RoundedImageViews. bind resolves the five children in that order and throws a
 * NullPointerException naming the first missing ID. When all five are found it casts the outer
 * root and stores everything in public final fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ThreeImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * A second ConstraintLayout inside the root, distinct from rootView; getRoot returns the outer
   * one, not this.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedImageView imageOne;

  @NonNull
  public final RoundedImageView imageTwo;

  @NonNull
  public final RoundedImageView imageThree;

  private ThreeImagesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull RoundedImageView imageOne,
      @NonNull RoundedImageView imageTwo, @NonNull RoundedImageView imageThree) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeImagesBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that, after a break, the message names the absent child; for
    // example, with galleryImageTwo missing, image, container and imageOne are found and
    // imageThree is never searched.
    int id;
    missingId: {
      id = R.id.galleryImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.galleryImageOne;
      RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.galleryImageTwo;
      RoundedImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.galleryImageThree;
      RoundedImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      return new ThreeImagesBinding((ConstraintLayout) rootView, image, container, imageOne,
          imageTwo, imageThree);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
