/*
 * Holds typed references to the two rounded images, five text views and divider of the
 * rounded_image layout, whose root is a ConstraintLayout. inflate creates the layout and calls
 * bind. bind looks up the eight children by id and stops at the first absent one with an exception
 * naming it; otherwise it casts the root and passes all views to the private constructor.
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

public final class RoundedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * divider is typed as plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RoundedImageView primaryImage;

  @NonNull
  public final RoundedImageView secondaryImage;

  /**
   * Parameter order, with the text views before the images, differs from the lookup order in bind;
   * the call there must keep its arguments aligned with this list.
   */
  private RoundedImageBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView textView5,
      @NonNull final TextView textView6, @NonNull final TextView textView7,
      @NonNull final TextView textView8, @NonNull final TextView textView9,
      @NonNull final View divider, @NonNull final RoundedImageView primaryImage,
      @NonNull final RoundedImageView secondaryImage) {
    this.rootView = rootView;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.divider = divider;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // inflate is told not to attach so it returns the new view itself, using parent only for
    // layout params; addView then attaches it, which needs a non-null parent when attachToParent
    // is true.
    final View root = inflater.inflate(R.layout.rounded_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The images are checked first, then text5 through text9, then the divider; if several are
      // absent the message names only the earliest in this order.
      id = R.id.rounded_image_primary;
      final RoundedImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.rounded_image_secondary;
      final RoundedImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.rounded_image_text5;
      final TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.rounded_image_text6;
      final TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.rounded_image_text7;
      final TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.rounded_image_text8;
      final TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.rounded_image_text9;
      final TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.rounded_image_divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a wrong root type shows as ClassCastException only
      // when all eight views were found.
      return new RoundedImageBinding((ConstraintLayout) rootView, textView5, textView6, textView7,
          textView8, textView9, divider, primaryImage, secondaryImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
