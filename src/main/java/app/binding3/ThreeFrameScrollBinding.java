/*
 * Wraps three_frame_scroll, a NestedScrollView root with three FrameLayouts, in typed final
 * fields. inflate builds the tree and calls bind, which finds frameTop, frameMiddle and
 * frameBottom in that order and either returns the binding or throws, naming the first id not
 * found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreeFrameScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameMiddle;

  @NonNull
  public final FrameLayout frameBottom;

  private ThreeFrameScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameTop, @NonNull FrameLayout frameMiddle,
      @NonNull FrameLayout frameBottom) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.frameMiddle = frameMiddle;
    this.frameBottom = frameBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeFrameScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached, with parent only supplying layout params; the addView below runs
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.three_frame_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeFrameScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the current lookup's id, so a tree with frameTop but no frameMiddle breaks with
    // frameMiddle in id and never searches for frameBottom.
    missingId: {
      id = R.id.frameTop;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.frameMiddle;
      FrameLayout frameMiddle = ViewBindings.findChildViewById(rootView, id);
      if (frameMiddle == null) {
        break missingId;
      }

      id = R.id.frameBottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a NestedScrollView.
      return new ThreeFrameScrollBinding((NestedScrollView) rootView, frameTop, frameMiddle,
          frameBottom);
    }
    // Only a break reaches here; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
