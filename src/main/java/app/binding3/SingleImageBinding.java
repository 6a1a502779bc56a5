/*
 * Binds a layout whose root is itself an ImageView, so no child lookups are needed and the root is
 * stored as both rootView and imageView.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private SingleImageBinding(@NonNull final ImageView rootView,
      @NonNull final ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull final View rootView) {
    // The explicit check gives a NullPointerException with the message rootView before the cast; a
    // non-null root that is not an ImageView fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final ImageView imageView = (ImageView) rootView;

    return new SingleImageBinding(imageView, imageView);
  }
}
