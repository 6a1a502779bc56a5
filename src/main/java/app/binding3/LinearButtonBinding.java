/*
 * Binds an existing view with a LinearLayout root to typed references for its button, icon and
 * label. There is no inflate method here, so the caller supplies a view that is already built.
 * bind checks each child in order and throws with the first missing id. The container field is the
 * root itself.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class LinearButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelText;

  private LinearButtonBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull LinearLayout container, @NonNull TextView labelText) {
    this.root = root;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.container = container;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      id = R.id.linearButtonAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.linearButtonIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is the container, so container and root are one
      // object. The cast throws ClassCastException if the root is some other view type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.linearButtonLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LinearButtonBinding((LinearLayout) rootView, actionButton, iconImage, container,
          labelText);
    }
    // Reached only by a break, when id names the missing child. For example, it names
    // linearButtonIcon if the button exists but the icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
