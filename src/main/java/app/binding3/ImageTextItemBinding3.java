/*
 * Gives typed access to the image_text_item3 layout: one image and title and subtitle texts under
 * a ConstraintLayout root. inflate builds the views from the resource and passes the root to bind.
 * bind can also wrap a root inflated elsewhere, for example in a list view holder. It resolves
 * each child once and returns an instance with all fields set, or throws for the first absent id.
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

public final class ImageTextItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ImageTextItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of parent. Attaching is left to the
    // addView call, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_text_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first. A tree missing both the image and a text reports image in the
      // exception.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Ids imageSubtitle and imageTitle feed subtitleText and titleText. Changing an id in the
      // layout requires changing it here too.
      id = R.id.imageSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.imageTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new ImageTextItemBinding3((ConstraintLayout) rootView, image, subtitleText, titleText);
    }
    // id holds the value assigned before the failed lookup. For a missing title, R.id.imageTitle
    // is resolved to its resource name and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
