/*
 * Binds the image_viewer_buttons layout, two buttons and a SubsamplingScaleImageView under a
 * LinearLayout root, to typed fields. inflate builds the tree, attaches it only when asked, and
 * passes its root to bind. bind finds the children by ID in a fixed order and, if all exist,
 * returns them with the root; otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obvivio.basic.R;

public final class ImageViewerButtonsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  private ImageViewerButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull SubsamplingScaleImageView scaleImageView) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.scaleImageView = scaleImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of parent, so bind receives the layout's
    // own root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.image_viewer_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID of the first absent view.
    missingId: {
      id = R.id.resIdButtonOne;
      Button buttonOne = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.resIdButtonTwo;
      Button buttonTwo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.resIdScaleImage;
      // The cast needs the layout to declare this view as a SubsamplingScaleImageView or a
      // subclass, otherwise it throws ClassCastException.
      SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (scaleImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ImageViewerButtonsBinding((LinearLayout) rootView, buttonOne, buttonTwo,
          scaleImageView);
    }
    // With the scale view absent, the message ends in id/resIdScaleImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
