/*
 * Binds an already inflated status layout (a title, a Lottie animation view, and message and
 * action texts) to typed fields. Only bind is offered, so the caller inflates the layout and
 * passes its root. bind checks the four ids in order and throws a NullPointerException naming the
 * first one not found.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  /**
   * Private, reached only from bind once all four views are found. titleText, messageText and
   * actionText share one type, so the compiler cannot catch a swapped argument order.
   */
  private LottieStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LottieAnimationView animationView, @NonNull TextView messageText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.animationView = animationView;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order only affects reporting: title, animation, message, action. With both the animation and
    // the action absent, the message names the animation id.
    missingId: {
      id = R.id.lottie_status_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lottie_status_animation_view;
      // The typed assignment casts the found view, so a non-Lottie view under this id throws
      // ClassCastException here.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.lottie_status_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.lottie_status_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise the cast fails after all lookups
      // succeeded.
      return new LottieStatusBinding((ConstraintLayout) rootView, titleText, animationView,
          messageText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
