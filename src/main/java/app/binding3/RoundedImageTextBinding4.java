/*
 * Binds a rounded image view and two text views under a ConstraintLayout root, either from an
 * existing view tree via bind or by inflating its layout resource via inflate. Both paths end in
 * bind, which resolves the three children by id in order and throws naming the first missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageTextBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final RoundedImageView roundedImage;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;

  private RoundedImageTextBinding4(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView roundedImage,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.roundedImage = roundedImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static RoundedImageTextBinding4 bind(@NonNull View rootView) {
    // With the image found but roundedSecondTextId absent, the chain passes the first two checks
    // and id is left at roundedSecondTextId for the error.
    int id = R.id.roundedImageId;
    RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
    if (roundedImage != null) {
      id = R.id.roundedFirstTextId;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText != null) {
        id = R.id.roundedSecondTextId;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText != null) {
          return new RoundedImageTextBinding4((ConstraintLayout) rootView, roundedImage, firstText, secondText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; when
    // attachToParent is set the view is added to container afterward, and bind still receives the
    // layout root.
    View view = inflater.inflate(R.layout.rounded_image_text4, container, false);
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
