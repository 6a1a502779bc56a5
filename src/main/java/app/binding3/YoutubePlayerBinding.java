/*
 * Binds the youtube_player layout, a ConstraintLayout root holding an image button and a
 * YouTubePlayerView. bind finds the button, then the player, and throws with the resource name of
 * the first one missing. inflate inflates the layout and defers to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton button;

  /**
   * Holds the view found under R.id.resIdPlayer; the constructor stores its player argument here.
   */
  @NonNull
  public final YouTubePlayerView flYoutubeLayout;

  private YoutubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull YouTubePlayerView player) {
    this.rootView = rootView;
    this.button = button;
    this.flYoutubeLayout = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubePlayerBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.resIdPlayerButton;
      AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.resIdPlayer;
      YouTubePlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new YoutubePlayerBinding((ConstraintLayout) rootView, button, player);
    }
    // If the button is present but the player is not, id is R.id.resIdPlayer here and that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
