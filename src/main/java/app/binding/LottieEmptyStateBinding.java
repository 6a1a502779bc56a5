/*
 * Binds an already inflated empty-state layout whose root is a LinearLayout holding an animation
 * view and a message text. There is no inflate method, so callers must inflate the layout
 * themselves. bind looks up each required child by id, and the first one not found ends the lookup
 * with an exception that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.maps.ViewIds;

public final class LottieEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  private LottieEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout container,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieEmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as the container. A root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LottieEmptyStateBinding((LinearLayout) rootView, animationView, container,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
