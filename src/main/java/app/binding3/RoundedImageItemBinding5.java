/*
 * Wraps a layout with a RelativeLayout root that contains a frame container, a rounded image view
 * and a label text view. Only the three-argument inflate exists, so every caller states the parent
 * and whether to attach. bind checks the children in the order frame, image, label and throws,
 * naming the first one that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageItemBinding5 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final FrameLayout frameContainer;

  private RoundedImageItemBinding5(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
      @NonNull RoundedImageView roundedImage, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.roundedImage = roundedImage;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; attaching happens only through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.R4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageItemBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The frame container is checked first, so its id is reported when several children are
      // absent.
      id = R.id.Nk;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.oD;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.ly0;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed.
      return new RoundedImageItemBinding5((RelativeLayout) rootView, labelText, roundedImage,
          frameContainer);
    }
    // For example, if the frame and the image are found but the label is not, id is R.id.ly0 and
    // the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
