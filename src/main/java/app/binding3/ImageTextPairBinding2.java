/*
 * Binds the image_text_pair2 layout, one image and two texts in a ConstraintLayout, to typed
 * fields. inflate creates the tree, optionally adds it to a parent, then calls bind; bind can also
 * be used on a root inflated elsewhere. The three children are found by ID in a fixed order, and
 * the first one absent stops the search with a NullPointerException naming its ID.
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

public final class ImageTextPairBinding2 implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ImageTextPairBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextPairBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextPairBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent; when attachToParent is
    // true parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.image_text_pair2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextPairBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.resIdImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.resIdFirstText;
      // The cast throws ClassCastException if the view found under this ID is not a TextView.
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.resIdSecondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root cast fails if the top element is not a ConstraintLayout.
      return new ImageTextPairBinding2((ConstraintLayout) rootView, imageView, firstText,
          secondText);
    }
    // getResourceName gives the package:type/entry form, so with secondText absent the message
    // ends in id/resIdSecondText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
