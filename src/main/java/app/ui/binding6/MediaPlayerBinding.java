/*
 * Inflates the media player layout and resolves eight required views into final fields. They are a
 * still image, a frame, a legacy media3 control view with its controls layout, a thumbnail, a
 * duration label, the player view and a progress bar. Both inflate overloads pass through bind,
 * which looks each ID up in turn, stops at the first absent one and throws with its resource name.
 * Only when all eight are present is the binding built, with the root cast to ConstraintLayout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.widgets.internal.StreamPlayerView;

import com.obvivio.basic.R;

public final class MediaPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LegacyPlayerControlView controlView;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StreamPlayerView playerView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView durationText;

  /**
   * Parameter order differs from field order, with thumbnail, durationText, playerView and
   * progressBar last. bind passes arguments in exactly this order, so any reordering here must be
   * mirrored there.
   */
  private MediaPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout frameLayout, @NonNull LegacyPlayerControlView controlView,
      @NonNull ConstraintLayout controlsLayout, @NonNull ImageView thumbnail,
      @NonNull TextView durationText, @NonNull StreamPlayerView playerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.image = image;
    this.frameLayout = frameLayout;
    this.controlView = controlView;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the root is its own top view. parent only
    // contributes layout params and, if attachToParent is set, receives the root through addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The lookup order decides which missing view is reported. With both controlView and
    // playerView absent, the message names controlView, because its check runs first and the block
    // is left there.
    missingId: {
      id = R.id.mediaImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playerFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.controlView;
      LegacyPlayerControlView controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.playerView;
      StreamPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new MediaPlayerBinding((ConstraintLayout) rootView, image, frameLayout, controlView,
          controlsLayout, thumbnail, durationText, playerView, progressBar);
    }
    // Reached only through a break, while id still holds the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
