/*
 * Exposes R.layout.image_only as a typed holder whose root is an AppCompatImageView. bind checks
 * for null, casts once, and stores the same view in both fields.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

/**
 * Binds R.layout.image_only, whose root is a single image view, exposed both as the root and as
 * image.
 */
public final class ImageOnlyBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView image;

  private ImageOnlyBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the image view itself is returned, not parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.image_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check reports it by name before the
    // cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AppCompatImageView.
    AppCompatImageView image = (AppCompatImageView) rootView;

    return new ImageOnlyBinding((AppCompatImageView) rootView, image);
  }
}
