/*
 * Binds an image, two text views and two plain views inside a ConstraintLayout root. An instance
 * comes from inflate, which ends in bind, or from bind called on a tree inflated elsewhere. bind
 * checks the five ids in turn and throws with the resource name of the first one not found, so a
 * returned binding never holds a null field.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final TextView overlayMessage;

  @NonNull
  public final View overlayDivider;

  @NonNull
  public final View overlayShade;

  private OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView overlayImage,
      @NonNull TextView overlayTitle, @NonNull TextView overlayMessage, @NonNull View overlayDivider,
      @NonNull View overlayShade) {
    this.rootView = rootView;
    this.overlayImage = overlayImage;
    this.overlayTitle = overlayTitle;
    this.overlayMessage = overlayMessage;
    this.overlayDivider = overlayDivider;
    this.overlayShade = overlayShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload, so callers without a container pass null and false; passing
   * true with a null parent fails at addView.
   */
  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.overlayMessage;
      TextView overlayMessage = ViewBindings.findChildViewById(rootView, id);
      if (overlayMessage == null) {
        break missingId;
      }

      id = R.id.overlayDivider;
      View overlayDivider = ViewBindings.findChildViewById(rootView, id);
      if (overlayDivider == null) {
        break missingId;
      }

      // overlayDivider and overlayShade are typed as plain View, so a view of any class satisfies
      // these lookups; only the id has to be present.
      id = R.id.overlayShade;
      View overlayShade = ViewBindings.findChildViewById(rootView, id);
      if (overlayShade == null) {
        break missingId;
      }

      return new OverlayBinding((ConstraintLayout) rootView, overlayImage, overlayTitle, overlayMessage, overlayDivider, overlayShade);
    }
    // id is whatever was assigned before the failed lookup; if overlayTitle is absent, the message
    // names overlayTitle even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
