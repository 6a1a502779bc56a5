/*
 * Binds the image_text3 layout, rooted at a ConstraintLayout, to an image, a text view and a
 * container field. inflate passes the inflated root to bind, which looks up the two children by id
 * and throws with the name of the first one missing.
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

public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  private ImageTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.text = text;
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container is the root itself, taken without a lookup because findChildViewById only
      // searches below the root. As a result, container and getRoot() return the same object. This
      // cast also runs before the text lookup, so a root of another type fails here first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageTextText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageTextBinding3((ConstraintLayout) rootView, image, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since attaching happens by hand below.
    View root = inflater.inflate(R.layout.image_text3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
