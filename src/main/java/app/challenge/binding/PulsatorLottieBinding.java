/*
 * Wraps an already inflated card view, since there is no inflate method here. It exposes the
 * card's Lottie animation, image, two side layouts, pulsator, title and two buttons as typed
 * fields. bind checks eight children by id in order and throws on the first absent one, naming its
 * resource id. The root card is exposed both through getRoot and through the public card field.
 */
package app.challenge.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import com.obvivio.basic.R;

public final class PulsatorLottieBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Taken from the child with id animationView. RoundedImageBinding uses the same id, which works
   * because each lookup is limited to the view passed to bind.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Same object as rootCard rather than a child; bind casts the root view to fill both.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PulsatorLayout pulsator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private PulsatorLottieBinding(@NonNull MaterialCardView rootCard,
      @NonNull LottieAnimationView lottieView, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull MaterialCardView card, @NonNull PulsatorLayout pulsator,
      @NonNull TextView titleText, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootCard = rootCard;
    this.lottieView = lottieView;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.card = card;
    this.pulsator = pulsator;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static PulsatorLottieBinding bind(@NonNull View view) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(view, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(view, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(view, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root of the wrong type fails with
      // ClassCastException only once those children have been found.
      MaterialCardView card = (MaterialCardView) view;

      id = R.id.pulsator;
      PulsatorLayout pulsator = ViewBindings.findChildViewById(view, id);
      if (pulsator == null) {
        break missingId;
      }

      // The title field reads the id cardTitle.
      id = R.id.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new PulsatorLottieBinding((MaterialCardView) view, lottieView, imageView, leftLayout,
          rightLayout, card, pulsator, titleText, primaryButton, secondaryButton);
    }
    // id holds the id of the lookup that failed. For example, it is R.id.primaryButton when every
    // earlier child was found but that button was not.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
