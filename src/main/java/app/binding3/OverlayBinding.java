/*
 * Wraps an already inflated overlay layout whose root is a ConstraintLayout, exposing that root
 * again as frameGroup plus a frame container and an overlay view found by id. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameGroup;

  /**
   * Holds the FrameLayout found under the frameGroup1 id.
   */
  @NonNull
  public final FrameLayout graphContainer;

  @NonNull
  public final View overlay;

  private OverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameGroup, @NonNull FrameLayout frameGroup1,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.frameGroup = frameGroup;
    this.graphContainer = frameGroup1;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than with a missing-view error.
      ConstraintLayout frameGroup = (ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.frameGroup1;
      FrameLayout frameGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (frameGroup1 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new OverlayBinding((ConstraintLayout) rootView, frameGroup, frameGroup1, overlay);
    }
    // Reached only through a break; id then holds frameGroup1 or overlay, whichever was tried
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
