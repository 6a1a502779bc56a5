/*
 * Binds an already inflated tree with a CardView root to typed fields for two image buttons and a
 * VideoPlayer view. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind resolves each child once and returns a complete instance, or throws
 * naming the first id not found.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.exoplayer.VideoPlayer;
import com.obvivio.basic.R;

public final class VideoCardBinding4 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  /**
   * Found through findChildViewById like the buttons, so the view with id videoPlayer must be a
   * VideoPlayer for the assignment to succeed.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  private VideoCardBinding4(@NonNull CardView rootView, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding4 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The buttons are checked before the player. If both the first button and the player are
      // absent, the message names videoFirstButton.
      id = R.id.videoFirstButton;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.videoSecondButton;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast to CardView happens only after all three lookups pass. A root of another type
      // throws ClassCastException here.
      return new VideoCardBinding4((CardView) rootView, firstButton, secondButton, videoPlayer);
    }
    // id still holds the failing lookup's id. With only the player missing, the message ends with
    // the resource name of R.id.videoPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
