/*
 * Holds typed references to an AppCompatImageView and two TextViews inside a ConstraintLayout
 * root. There is no inflate method, so the root must be created elsewhere and passed to bind. bind
 * looks up the three views in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextBinding10 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private ImageTextBinding10(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding10 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each break falls through to the exception below; the return at the end is the only normal
    // exit.
    missingId: {
      id = R.id.image_text_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_text_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after the lookups. A wrongly typed root that has all three children
      // therefore throws ClassCastException rather than the missing-view error.
      return new ImageTextBinding10((ConstraintLayout) rootView, imageView, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
