/*
 * Binds a layout whose root is a CardView to two images, a Lottie animation view and two text
 * views. The root is kept both as rootView and as card. bind casts the root, then looks up each
 * child by id, and builds the object only if all five are found; otherwise it throws with the
 * first missing id's resource name. getRoot returns that CardView.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private LottieCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView imageStart, @NonNull ImageView imageEnd,
      @NonNull LottieAnimationView animation, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.card = card;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.animation = animation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The root is cast here, before any lookup, so a root that is not a CardView fails with
      // ClassCastException first. card and rootView are the same object.
      CardView card = (CardView) rootView;

      id = R.id.cardImageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      // imageEnd is filled from the iconImage id, so the layout must give that id to the end
      // image.
      id = R.id.iconImage;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = R.id.cardAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.animationTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.animationSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The same root is passed as both rootView and card, after all five lookups have succeeded.
      return new LottieCardBinding((CardView) rootView, card, imageStart, imageEnd, animation,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
