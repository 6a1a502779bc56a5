/*
 * Binds a ConstraintLayout whose children are a RoundedImageView and two text views. inflate loads
 * image_two_text_binding4 and hands the root to bind, which can also take a root inflated
 * elsewhere. Lookups run image first, then the two texts. The first missing child ends binding
 * with an exception carrying its resource name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ImageTwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ImageTwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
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
  public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params apply; attachToParent true adds the view
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.image_two_text_binding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Storing each ID before searching lets the code after the block report which view was
    // missing. For example, if roundedImage is absent, neither text lookup runs and id stays
    // R.id.roundedImage.
    missingId: {
      id = R.id.roundedImage;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.imageSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but fails at this cast.
      return new ImageTwoTextBinding((ConstraintLayout) rootView, imageView, firstText, secondText);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
