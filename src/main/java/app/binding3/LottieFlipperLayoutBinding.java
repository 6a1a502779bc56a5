/*
 * Holds typed references into a LinearLayout that combines a Lottie animation view, an
 * AdapterViewFlipper, a FrameLayout, a ProgressBar and two TextViews. bind resolves each child by
 * id in declaration order. If one is missing, it throws a NullPointerException naming the first
 * missing id. Otherwise it returns a holder whose fields stay fixed for its lifetime.
 */
package app.binding3;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieFlipperLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AdapterViewFlipper flipper;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Not a child lookup: bind assigns the root LinearLayout here, so this field and getRoot refer
   * to the same view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private LottieFlipperLayoutBinding(@NonNull LinearLayout root,
      @NonNull LottieAnimationView animationView, @NonNull AdapterViewFlipper flipper,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.root = root;
    this.animationView = animationView;
    this.flipper = flipper;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieFlipperLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.lottieFlipper;
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.lottieFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast sits after the frame lookup. If rootView is not a LinearLayout and the animation,
      // flipper or frame id is missing, the missing id is reported first; otherwise the
      // ClassCastException is thrown here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.lottieProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.lottieTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lottieMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LottieFlipperLayoutBinding((LinearLayout) rootView, animationView, flipper,
          frameLayout, contentLayout, progressBar, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
