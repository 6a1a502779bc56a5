/*
 * Gives typed access to the rounded_image_item4 layout: a RoundedImageView, title and subtitle
 * texts and an action button under a ConstraintLayout root. inflate builds the views from the
 * resource and passes the root to bind. bind can also wrap a root inflated elsewhere. It finds
 * each child once and returns an instance with all four views, or throws for the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class RoundedImageItemBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as RoundedImageView, so the view with id roundedImage must be that class. A plain
   * ImageView in the layout would not satisfy this field.
   */
  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private RoundedImageItemBinding4(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull RoundedImageView roundedImage, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.roundedImage = roundedImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent. Attaching happens only through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rounded_image_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageItemBinding4 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first and the action button last. A tree missing both reports
      // roundedImage.
      id = R.id.roundedImage;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.roundedSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.roundedTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The button is found last but passed to the constructor first. Reordering the lookups only
      // changes which id is reported when several are missing.
      id = R.id.roundedAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new RoundedImageItemBinding4((ConstraintLayout) rootView, actionButton, roundedImage,
          subtitleText, titleText);
    }
    // Only a break reaches this line. id holds the missing view's id; for an absent title it is
    // R.id.roundedTitle, whose resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
