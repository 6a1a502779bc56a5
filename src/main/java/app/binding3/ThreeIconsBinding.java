/*
 * Inflates the three_icons layout straight into a container supplied by the caller, then binds
 * three image views and a linear layout found inside it. The binding's root is that destination
 * container rather than a view of the layout's own, so getRoot returns the container. bind looks
 * up each child in order and throws naming the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreeIconsBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the caller passed in, not a view this
   * layout creates.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageView buttonCamera;

  @NonNull
  public final ImageView buttonAudio;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final LinearLayout container;

  private ThreeIconsBinding(@NonNull View root, @NonNull ImageView buttonCamera,
      @NonNull ImageView buttonAudio, @NonNull ImageView buttonSend, @NonNull LinearLayout container) {
    this.root = root;
    this.buttonCamera = buttonCamera;
    this.buttonAudio = buttonAudio;
    this.buttonSend = buttonSend;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ThreeIconsBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup destinationContainer) {
    if (destinationContainer == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflated content is attached to
    // destinationContainer, so the children now live under it and are searched from there.
    inflater.inflate(R.layout.three_icons, destinationContainer);
    // The container itself becomes the binding's root, and the four children are located beneath
    // it.
    return bind(destinationContainer);
  }

  @NonNull
  public static ThreeIconsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.threeIconsFirst;
      ImageView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.threeIconsSecond;
      ImageView buttonAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.threeIconsThird;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.threeIconsContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootView is stored uncast, matching the View-typed root field, so the container may be of
      // any view type.
      return new ThreeIconsBinding(rootView, buttonCamera, buttonAudio, buttonSend, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
