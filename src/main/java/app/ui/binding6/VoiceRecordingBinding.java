/*
 * Binds the views of voice_recording, which inflate merges into a caller-supplied parent so the
 * parent serves as the root. inflate inserts the layout's views into that parent and binds the
 * parent itself; bind can equally be given any view already holding these children. bind resolves
 * nine required children in a fixed order and throws on the first one not found.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.WaveformView;

import com.obvivio.basic.R;

public final class VoiceRecordingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * centerGuide and xMidBase are Guideline views, so bind requires them to be present like the
   * visible children.
   */
  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgMarkCancel;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView viewDot;

  @NonNull
  public final TextView waveformSeekBar;

  @NonNull
  public final WaveformView waveformView;

  @NonNull
  public final Guideline xMidBase;

  private VoiceRecordingBinding(@NonNull View rootView, @NonNull Guideline centerGuide,
      @NonNull ImageView imgMark, @NonNull ImageView imgMarkCancel, @NonNull ImageView imgMic,
      @NonNull TextView tvDuration, @NonNull ImageView viewDot, @NonNull TextView waveformSeekBar,
      @NonNull WaveformView waveformView, @NonNull Guideline xMidBase) {
    this.rootView = rootView;
    this.centerGuide = centerGuide;
    this.imgMark = imgMark;
    this.imgMarkCancel = imgMarkCancel;
    this.imgMic = imgMic;
    this.tvDuration = tvDuration;
    this.viewDot = viewDot;
    this.waveformSeekBar = waveformSeekBar;
    this.waveformView = waveformView;
    this.xMidBase = xMidBase;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before inflation, even though the
    // parameter is annotated NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, which is why bind is then given
    // the parent rather than a newly inflated root.
    inflater.inflate(R.layout.voice_recording, parent);
    return bind(parent);
  }

  @NonNull
  public static VoiceRecordingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id left at that lookup; if p3 is missing, x1 has
    // been found, q3 through Q4 are never searched, and the message names p3.
    missingId: {
      id = R.id.x1;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.p3;
      ImageView imgMark = ViewBindings.findChildViewById(rootView, id);
      if (imgMark == null) {
        break missingId;
      }

      id = R.id.q3;
      ImageView imgMarkCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgMarkCancel == null) {
        break missingId;
      }

      id = R.id.r3;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.s3;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.t3;
      ImageView viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.u3;
      // The lookup result is cast to TextView, so a view with id u3 of another class throws
      // ClassCastException instead of reaching the missing-id path.
      TextView waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      id = R.id.v3;
      WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      id = R.id.Q4;
      Guideline xMidBase = ViewBindings.findChildViewById(rootView, id);
      if (xMidBase == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type containing these children can serve as the
      // root.
      return new VoiceRecordingBinding(rootView, centerGuide, imgMark, imgMarkCancel, imgMic,
          tvDuration, viewDot, waveformSeekBar, waveformView, xMidBase);
    }
    // Reached only through a break; getResourceName turns the id of the first absent view into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
