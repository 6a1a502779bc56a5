/*
 * Binds a layout whose root is a ConstraintLayout holding a rounded photo and a progress bar. bind
 * takes an already inflated root, finds the loading_photo and progress_bar views by id in that
 * order and returns them in final fields. If either is absent, it throws a NullPointerException
 * naming the first id that was not found.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ImageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final ProgressBar progressBar;

  private ImageLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView photo, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.photo = photo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.loading_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException once both
      // views were found.
      return new ImageLoadingBinding((ConstraintLayout) rootView, photo, progressBar);
    }
    // For example, if loading_photo is found but progress_bar is not, id still holds progress_bar
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
