/*
 * Binds an already inflated FrameLayout that holds a DonutProgress ring and a label. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind. bind checks
 * the ring first, then the label, and throws a NullPointerException naming the first one absent.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

public final class DonutProgressFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final DonutProgress progressRing;

  @NonNull
  public final TextView labelText;

  private DonutProgressFrameBinding(@NonNull FrameLayout rootFrame,
      @NonNull DonutProgress progressRing, @NonNull TextView labelText) {
    this.rootFrame = rootFrame;
    this.progressRing = progressRing;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static DonutProgressFrameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.donutFrameProgressRing;
      DonutProgress progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.donutFrameLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null; the FrameLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new DonutProgressFrameBinding((FrameLayout) rootView, progressRing, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
