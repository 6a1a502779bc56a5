/*
 * Wraps an existing LinearLayout row, whose one required child is an ImageView found by
 * R.id.resIdImage, in an immutable holder; there is no inflate, so callers must supply a view
 * already built.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, cast from rootView in bind, so container and getRoot refer to one
   * view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  private ImageRowBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding2 bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its id.
    int id;
    missingId: {
      id = R.id.resIdImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes after the image lookup, so a missing image is reported by id even when the
      // root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ImageRowBinding2((LinearLayout) rootView, container, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
