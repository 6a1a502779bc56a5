/*
 * Wraps an inflated ConstraintLayout and its button, image, title and divider children as typed
 * fields. The static bind finds each child by id below the given root in a fixed order, and either
 * returns a complete binding or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Holds the root object itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private ButtonImageBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout content, @NonNull ImageView image, @NonNull TextView title,
      @NonNull View divider) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.image = image;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id still naming that view; reaching the return means all
    // four were found.
    missingId: {
      id = R.id.buttonImageButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast comes before the image lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if later views are missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.buttonImageImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.buttonImageTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ButtonImageBinding((ConstraintLayout) rootView, button, content, image, title,
          divider);
    }
    // The full resource name goes into the message, for example one ending in id/divider when the
    // divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
