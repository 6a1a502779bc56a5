/*
 * Binds an existing row view whose root is a LinearLayout with an image child and a text child. It
 * offers only bind, so the caller must already hold the inflated view. bind first casts the root
 * into root2, then finds both children by row ids from ResourceIdsPrimary. It throws a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, kept under a second name.
   */
  @NonNull
  public final LinearLayout root2;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView textOne;

  private ImageTextBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout root2,
      @NonNull ImageView imageOne, @NonNull TextView textOne) {
    this.rootView = rootView;
    this.root2 = root2;
    this.imageOne = imageOne;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before either lookup
      // runs.
      LinearLayout root2 = (LinearLayout) rootView;
      id = ResourceIdsPrimary.rowImageView;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.rowTextView;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      return new ImageTextBinding2((LinearLayout) rootView, root2, imageOne, textOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
