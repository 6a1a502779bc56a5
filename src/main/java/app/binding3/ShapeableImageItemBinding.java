/*
 * Binds a layout whose root is itself a ShapeableImageView with no children, so getRoot and the
 * image field give the same view. inflate builds the shapeable_image_item layout and passes the
 * root to bind, which only checks for null and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;

public final class ShapeableImageItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView root;

  @NonNull
  public final ShapeableImageView image;

  private ShapeableImageItemBinding(@NonNull ShapeableImageView root,
      @NonNull ShapeableImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return root;
  }

  @NonNull
  public static ShapeableImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shapeable_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeableImageItemBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException with the message rootView instead of reaching
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here. A root of any other view type throws ClassCastException from this
    // cast.
    ShapeableImageView imageView = (ShapeableImageView) rootView;

    return new ShapeableImageItemBinding((ShapeableImageView) rootView, imageView);
  }
}
