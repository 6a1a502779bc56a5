/*
 * Binds an image, two text views and a placeholder view under a ConstraintLayout root, and can
 * also inflate the matching layout resource first. inflate produces the view tree and hands it to
 * bind, which resolves the four children by id and either returns the populated binding or throws
 * naming the first missing id.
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

public final class ImageTwoTextsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final View placeholderView;

  private ImageTwoTextsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.placeholderView = placeholderView;
  }

  @NonNull
  public static ImageTwoTextsViewBinding bind(@NonNull View rootView) {
    int id = R.id.imageId;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      // The field firstText is filled from secondTextId and secondText from thirdTextId; keep this
      // pairing in mind when matching fields to ids in the layout.
      id = R.id.secondTextId;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText != null) {
        id = R.id.thirdTextId;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText != null) {
          id = R.id.placeholderId;
          View placeholderView = ViewBindings.findChildViewById(rootView, id);
          if (placeholderView != null) {
            return new ImageTwoTextsViewBinding((ConstraintLayout) rootView, imageView, firstText, secondText,
                placeholderView);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTwoTextsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand means the call returns the
    // layout's own root rather than container, which bind needs, while container still supplies
    // layout params when given.
    View view = inflater.inflate(R.layout.image_two_texts_view, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
