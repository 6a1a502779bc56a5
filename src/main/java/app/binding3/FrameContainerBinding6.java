/*
 * Gives typed access to the frame_container6 layout, a ConstraintLayout root and one FrameLayout
 * child found by frame_container. Inflating goes through the three-argument inflate, which passes
 * the inflated root, not the parent, to bind; bind either returns a holder of both views or throws
 * naming the missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameContainerBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FrameContainerBinding6(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.frame_container6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding6 bind(@NonNull View rootView) {
    int id = R.id.frame_container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName gives the package:type/entry form, e.g. <package>:id/frame_container.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FrameContainerBinding6((ConstraintLayout) rootView, container);
  }
}
