/*
 * Binds the audio attachment layout's eight child views into typed final fields, so callers reach
 * them without repeated lookups. inflate adds the layout's views straight into the given parent
 * and then binds that parent, so the parent itself becomes the root that getRoot returns. bind
 * looks up each required child in a fixed order. At the first one absent it throws a
 * NullPointerException naming that view's resource, so a finished binding never holds a null
 * field. All fields are set once, in the private constructor, which is reached only through bind.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;

public final class AudioAttachmentBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was given to bind; every child lookup searches
   * beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView audioQuickTakeArt;

  @NonNull
  public final FrameLayout audioQuickTakeControlWaveContainer;

  @NonNull
  public final AudioWavesSeekBar audioQuickTakeControlWaveSeekBar;

  @NonNull
  public final AppCompatTextView audioQuickTakeControlWaveTitle;

  @NonNull
  public final AppCompatTextView audioQuickTakeControlWaveTotalTime;

  @NonNull
  public final AppCompatImageButton audioQuickTakeControlWavesPlayButton;

  @NonNull
  public final FrameLayout audioQuickTakeDisableTouch;

  @NonNull
  public final ProgressBar audioQuickTakeProcessing;

  private AudioAttachmentBinding(@NonNull View rootView,
      @NonNull AppCompatImageView audioQuickTakeArt,
      @NonNull FrameLayout audioQuickTakeControlWaveContainer,
      @NonNull AudioWavesSeekBar audioQuickTakeControlWaveSeekBar,
      @NonNull AppCompatTextView audioQuickTakeControlWaveTitle,
      @NonNull AppCompatTextView audioQuickTakeControlWaveTotalTime,
      @NonNull AppCompatImageButton audioQuickTakeControlWavesPlayButton,
      @NonNull FrameLayout audioQuickTakeDisableTouch,
      @NonNull ProgressBar audioQuickTakeProcessing) {
    this.rootView = rootView;
    this.audioQuickTakeArt = audioQuickTakeArt;
    this.audioQuickTakeControlWaveContainer = audioQuickTakeControlWaveContainer;
    this.audioQuickTakeControlWaveSeekBar = audioQuickTakeControlWaveSeekBar;
    this.audioQuickTakeControlWaveTitle = audioQuickTakeControlWaveTitle;
    this.audioQuickTakeControlWaveTotalTime = audioQuickTakeControlWaveTotalTime;
    this.audioQuickTakeControlWavesPlayButton = audioQuickTakeControlWavesPlayButton;
    this.audioQuickTakeDisableTouch = audioQuickTakeDisableTouch;
    this.audioQuickTakeProcessing = audioQuickTakeProcessing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the layout to parent because parent is
   * non-null, so parent's children then include the layout's views. Calling this twice on one
   * parent adds a second set, and bind then takes the first match for each id in child order.
   */
  @NonNull
  public static AudioAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException, since a null parent would leave
    // nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.audio_attachment, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioAttachmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and the first absent id stops the rest, so the error names only
    // that one view even if several are missing.
    missingId: {
      id = R.id.audioQuickTakeArt;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type, so a view with this id but of another class fails with
      // ClassCastException instead of the missing-view error.
      AppCompatImageView audioQuickTakeArt = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeArt == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeControlWaveContainer;
      FrameLayout audioQuickTakeControlWaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlWaveContainer == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeControlWaveSeekBar;
      AudioWavesSeekBar audioQuickTakeControlWaveSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlWaveSeekBar == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeControlWaveTitle;
      AppCompatTextView audioQuickTakeControlWaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlWaveTitle == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeControlWaveTotalTime;
      AppCompatTextView audioQuickTakeControlWaveTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlWaveTotalTime == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeControlWavesPlayButton;
      AppCompatImageButton audioQuickTakeControlWavesPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlWavesPlayButton == null) {
        break missingId;
      }

      id = R.id.audioQuickTakeDisableTouch;
      FrameLayout audioQuickTakeDisableTouch = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeDisableTouch == null) {
        break missingId;
      }

      // The field audioQuickTakeProcessing is filled from the view with the progressBar id, not
      // from an id matching the field's name.
      id = R.id.progressBar;
      ProgressBar audioQuickTakeProcessing = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeProcessing == null) {
        break missingId;
      }

      return new AudioAttachmentBinding(rootView, audioQuickTakeArt,
          audioQuickTakeControlWaveContainer, audioQuickTakeControlWaveSeekBar,
          audioQuickTakeControlWaveTitle, audioQuickTakeControlWaveTotalTime,
          audioQuickTakeControlWavesPlayButton, audioQuickTakeDisableTouch,
          audioQuickTakeProcessing);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the package:type/entry form and throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
