/*
 * Gives typed access to a FrameLayout layout that holds one MaterialButton. inflate builds the
 * tree from the frame_button layout and passes its root to bind. bind finds the button, treats the
 * root itself as the container, and throws naming btnFrame if the button is absent.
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

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Same FrameLayout as the root, taken by a cast in bind and not looked up.
   */
  @NonNull
  public final FrameLayout container;

  private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnFrame;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Runs only once the button is found; a root of any other type throws ClassCastException
      // here.
      FrameLayout container = (FrameLayout) rootView;

      return new FrameButtonBinding((FrameLayout) rootView, button, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the new frame and not the parent, which means
    // bind sees the right view.
    View root = inflater.inflate(R.layout.frame_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
