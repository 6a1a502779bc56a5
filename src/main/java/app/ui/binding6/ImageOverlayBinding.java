/*
 * Binds two images that are inflated straight into a caller-supplied parent, so the binding's root
 * is that parent rather than a view of its own. inflate attaches the layout to parent, and bind
 * then searches parent for firstImage and secondImage. bind throws a NullPointerException naming
 * the first of the two that is not found.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  private ImageOverlayBinding(@NonNull View rootView_, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView_ = rootView_;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Unlike the ConstraintLayout and LinearLayout bindings, the root is kept as a plain View and
   * never cast, so any view type is accepted as long as both ids are found beneath it.
   */
  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      return new ImageOverlayBinding(rootView, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Binding parent afterwards
    // makes getRoot return the parent passed in, which is why parent is required and null is
    // rejected above.
    inflater.inflate(R.layout.image_overlay_binding6, parent);
    return bind(parent);
  }
}
