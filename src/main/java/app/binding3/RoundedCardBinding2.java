/*
 * Binds an existing view with an AspectRatioCardView root to references for its inner
 * ConstraintLayout, three rounded images and two text views. Only bind is offered, so the caller
 * passes a view built elsewhere. bind checks each required child in order and reuses the root as
 * cardView. It throws with the resource name of the first child it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.AspectRatioCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class RoundedCardBinding2 implements ViewBinding {
  @NonNull
  private final AspectRatioCardView root;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Same object as the private root; it is filled by casting rootView, not by a lookup.
   */
  @NonNull
  public final AspectRatioCardView cardView;

  @NonNull
  public final RoundedImageView imageOne;

  @NonNull
  public final RoundedImageView imageTwo;

  @NonNull
  public final RoundedImageView imageThree;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private RoundedCardBinding2(@NonNull AspectRatioCardView root,
      @NonNull ConstraintLayout content, @NonNull AspectRatioCardView cardView,
      @NonNull RoundedImageView imageOne, @NonNull RoundedImageView imageTwo,
      @NonNull RoundedImageView imageThree, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.content = content;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public AspectRatioCardView getRoot() {
    return root;
  }

  @NonNull
  public static RoundedCardBinding2 bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      id = R.id.roundedCardContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the root is some
      // other type. It runs after content is checked, so a missing content view is reported first.
      AspectRatioCardView cardView = (AspectRatioCardView) rootView;

      // The three images are looked up one after another. If roundedCardImageOne and
      // roundedCardImageTwo exist but roundedCardImageThree does not, id holds the third one when
      // the block is left.
      id = R.id.roundedCardImageOne;
      RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.roundedCardImageTwo;
      RoundedImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.roundedCardImageThree;
      RoundedImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.roundedCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.roundedCardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RoundedCardBinding2((AspectRatioCardView) rootView, content, cardView, imageOne,
          imageTwo, imageThree, titleText, subtitleText);
    }
    // Turns the saved int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
