/*
 * Wraps a ConstraintLayout root and its image plus two text views in one object with final fields,
 * built only through bind, which looks up the three children by id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageAndTwoTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;

  private ImageAndTwoTextsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ImageAndTwoTextsBinding bind(@NonNull View rootView) {
    // Lookups run image, first text, second text; if the image is found but firstTextId is not, id
    // still equals firstTextId when the chain falls through, so that name is reported.
    int id = R.id.imageId;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.firstTextId;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText != null) {
        id = R.id.secondTextId;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText != null) {
          return new ImageAndTwoTextsBinding((ConstraintLayout) rootView, imageView, firstText, secondText);
        }
      }
    }
    // getResourceName turns the numeric id held by id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
