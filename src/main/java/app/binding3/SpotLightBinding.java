/*
 * Binds the spot_light layout, whose FrameLayout root must hold one SpotLightView. The only
 * inflate variant takes a parent and attach flag and passes the tree to bind. bind returns the
 * binding or throws naming spot_light_view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.spotlight.presentation.SpotLightView;

public final class SpotLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpotLightView spotLight;

  private SpotLightBinding(@NonNull FrameLayout rootView, @NonNull SpotLightView spotLight) {
    this.rootView = rootView;
    this.spotLight = spotLight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params without attaching. The
    // addView below attaches on request and needs a non-null parent.
    View root = inflater.inflate(com.obvivio.basic.R.layout.spot_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotLightBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the required view when it is missing.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.spot_light_view;
      // The single required child. If it is absent, the block is left with id set to
      // spot_light_view.
      SpotLightView spotLight = ViewBindings.findChildViewById(rootView, id);
      if (spotLight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new SpotLightBinding((FrameLayout) rootView, spotLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
