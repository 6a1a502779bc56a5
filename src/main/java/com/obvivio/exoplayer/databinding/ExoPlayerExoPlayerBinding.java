package com.obvivio.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the exo player exo player layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ExoPlayerExoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View detachLifecycle;

  @NonNull
  public final View addFullscreenListener;

  @NonNull
  public final View removeFullscreenListener;

  @NonNull
  public final View saveState;

  @NonNull
  public final View resumeFullscreenMode;

  @NonNull
  public final View resumeNormalMode;

  @NonNull
  public final View isPlaying;

  @NonNull
  public final PlayerBinding player;

  @NonNull
  public final View playerListener;

  @NonNull
  public final View attachLifecycle;

  @NonNull
  public final View setupVideo;

  @NonNull
  public final View setAnchor;

  @NonNull
  public final View showExpand;

  @NonNull
  public final View restoreState;

  @NonNull
  public final View stop;

  private ExoPlayerExoPlayerBinding(@NonNull LinearLayout rootView, @NonNull View detachLifecycle, @NonNull View addFullscreenListener, @NonNull View removeFullscreenListener, @NonNull View saveState, @NonNull View resumeFullscreenMode, @NonNull View resumeNormalMode, @NonNull View isPlaying, @NonNull PlayerBinding player, @NonNull View playerListener, @NonNull View attachLifecycle, @NonNull View setupVideo, @NonNull View setAnchor, @NonNull View showExpand, @NonNull View restoreState, @NonNull View stop) {
    this.rootView = rootView;
    this.detachLifecycle = detachLifecycle;
    this.addFullscreenListener = addFullscreenListener;
    this.removeFullscreenListener = removeFullscreenListener;
    this.saveState = saveState;
    this.resumeFullscreenMode = resumeFullscreenMode;
    this.resumeNormalMode = resumeNormalMode;
    this.isPlaying = isPlaying;
    this.player = player;
    this.playerListener = playerListener;
    this.attachLifecycle = attachLifecycle;
    this.setupVideo = setupVideo;
    this.setAnchor = setAnchor;
    this.showExpand = showExpand;
    this.restoreState = restoreState;
    this.stop = stop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_exo_player_exoplayer_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerExoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.detachLifecycle;
      View detachLifecycle = ViewBindings.findChildViewById(rootView, id);
      if (detachLifecycle == null) {
        break missingId;
      }

      id = R.id.addFullscreenListener;
      View addFullscreenListener = ViewBindings.findChildViewById(rootView, id);
      if (addFullscreenListener == null) {
        break missingId;
      }

      id = R.id.removeFullscreenListener;
      View removeFullscreenListener = ViewBindings.findChildViewById(rootView, id);
      if (removeFullscreenListener == null) {
        break missingId;
      }

      id = R.id.saveState;
      View saveState = ViewBindings.findChildViewById(rootView, id);
      if (saveState == null) {
        break missingId;
      }

      id = R.id.resumeFullscreenMode;
      View resumeFullscreenMode = ViewBindings.findChildViewById(rootView, id);
      if (resumeFullscreenMode == null) {
        break missingId;
      }

      id = R.id.resumeNormalMode;
      View resumeNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (resumeNormalMode == null) {
        break missingId;
      }

      id = R.id.isPlaying;
      View isPlaying = ViewBindings.findChildViewById(rootView, id);
      if (isPlaying == null) {
        break missingId;
      }

      id = R.id.player;
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      PlayerBinding binding_player = PlayerBinding.bind(player);

      id = R.id.playerListener;
      View playerListener = ViewBindings.findChildViewById(rootView, id);
      if (playerListener == null) {
        break missingId;
      }

      id = R.id.attachLifecycle;
      View attachLifecycle = ViewBindings.findChildViewById(rootView, id);
      if (attachLifecycle == null) {
        break missingId;
      }

      id = R.id.setupVideo;
      View setupVideo = ViewBindings.findChildViewById(rootView, id);
      if (setupVideo == null) {
        break missingId;
      }

      id = R.id.setAnchor;
      View setAnchor = ViewBindings.findChildViewById(rootView, id);
      if (setAnchor == null) {
        break missingId;
      }

      id = R.id.showExpand;
      View showExpand = ViewBindings.findChildViewById(rootView, id);
      if (showExpand == null) {
        break missingId;
      }

      id = R.id.restoreState;
      View restoreState = ViewBindings.findChildViewById(rootView, id);
      if (restoreState == null) {
        break missingId;
      }

      id = R.id.stop;
      View stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      return new ExoPlayerExoPlayerBinding((LinearLayout) rootView, detachLifecycle, addFullscreenListener, removeFullscreenListener, saveState, resumeFullscreenMode, resumeNormalMode, isPlaying, binding_player, playerListener, attachLifecycle, setupVideo, setAnchor, showExpand, restoreState, stop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
