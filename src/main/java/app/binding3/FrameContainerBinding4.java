/*
 * Binds the frame_container4 layout: a ConstraintLayout root holding a FrameLayout and an included
 * section whose own views are wrapped by ShimmerPlaceholderBinding4. The inflate overloads create
 * the view tree and pass its root to bind. bind looks up each child id in order and nests the
 * included binding. It then either builds the final object or throws, naming the first id it could
 * not find.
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

public final class FrameContainerBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShimmerPlaceholderBinding4 includedSection;

  private FrameContainerBinding4(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull ShimmerPlaceholderBinding4 includedSection) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.includedSection = includedSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FrameContainerBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with a null parent no layout params come from a container, and
    // nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_container4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding4 bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.includedSection;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Only the include's root id is checked here. The views inside it are resolved by the nested
      // bind call, so binding happens on two levels.
      ShimmerPlaceholderBinding4 binding_includedSection = ShimmerPlaceholderBinding4.bind(includedSection);

      return new FrameContainerBinding4((ConstraintLayout) rootView, frameLayout,
          binding_includedSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
