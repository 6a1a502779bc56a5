/*
 * Binds the image_pair4 layout, two images and a label in a ConstraintLayout, to typed fields.
 * Only the three-argument inflate is offered, so callers always choose a parent and whether to
 * attach. inflate builds the tree and hands its root to bind, which finds the three children by ID
 * in order and returns them with the root, or throws for the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImagePairBinding4 implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView label;

  private ImagePairBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still uses parent for layout params, but false makes it return the new root
    // that bind needs; attaching with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.image_pair4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairBinding4 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID, so later views are not
    // searched.
    missingId: {
      id = R.id.resIdFirstImage;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.resIdSecondImage;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.resIdLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ImagePairBinding4((ConstraintLayout) rootView, firstImage, secondImage, label);
    }
    // With only the label absent, the message ends in id/resIdLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
