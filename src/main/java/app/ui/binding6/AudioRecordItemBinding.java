/*
 * Maps the audio_record_item layout, rooted in a FrameLayout, to seven typed child views, one of
 * them an AudioRecordPlayerView. inflate produces the layout and defers to bind, which resolves
 * the seven IDs one after another and returns a binding only when every one resolves. A lookup
 * that yields null aborts the sequence, and the method throws a NullPointerException carrying the
 * resource name of that ID. Callers reach the views through the public final fields and the root
 * through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;

public final class AudioRecordItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AudioRecordPlayerView playerView;

  /**
   * Shares the R.id.f3 ID with PollOptionsBinding.progressView, so both layouts
   * define a view with that ID.
   */
  @NonNull
  public final ProgressBar progressView;

  /**
   * Looked up last, so its absence is reported only after the six earlier IDs have all been found.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private AudioRecordItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView,   @NonNull TextView durationView,
      @NonNull ImageView playIcon,
      @NonNull AudioRecordPlayerView playerView, @NonNull ProgressBar progressView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.durationView = durationView;
    this.playIcon = playIcon;
    this.playerView = playerView;
    this.progressView = progressView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, if any, only shapes the layout parameters. Adding the
    // view is left to the attachToParent branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.a;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.U0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.X0;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.Y0;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.a3;
      AudioRecordPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.f3;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.E4;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException instead of the
      // missing-view exception.
      return new AudioRecordItemBinding((FrameLayout) rootView, iconView, titleView, durationView,
          playIcon, playerView, progressView, contentLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
