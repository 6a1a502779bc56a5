/*
 * Binds a single image view inside a LinearLayout root; bind finds the image by id, casts the root
 * and returns the binding, or throws a NullPointerException naming the id when the image is
 * absent.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearImageBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView imageView;

  private LinearImageBinding2(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public static LinearImageBinding2 bind(@NonNull View rootView) {
    int id = R.id.linearImageId;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      // The root passed in must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LinearImageBinding2((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
