/*
 * Binds a RelativeLayout holding a RoundedImageView, a MaterialTextView and a second
 * RoundedImageView used as a badge, with IDs from the app's R class. bind looks them up as image,
 * text, then badge and stops at the first missing one with a NullPointerException carrying its
 * resource name. When all three are found it casts the root and builds the holder.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class RelativeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final RoundedImageView badge;

  private RelativeImageBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView image,
      @NonNull MaterialTextView text, @NonNull RoundedImageView badge) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeImageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves it naming the child that returned null.
    int id;
    missingId: {
      id = R.id.relativeImage;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.relativeText;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.badge;
      RoundedImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Both image and badge are RoundedImageViews, so constructor argument order alone keeps them
      // from being swapped.
      return new RelativeImageBinding((RelativeLayout) rootView, image, text, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
