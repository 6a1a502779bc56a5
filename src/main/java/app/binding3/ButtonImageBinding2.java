/*
 * Binds an already inflated view tree with a ConstraintLayout root to typed fields for one button,
 * one image and one text view, so callers reach them without repeating lookups. No inflate method
 * is offered, so the caller inflates the tree elsewhere and passes its root to bind. bind resolves
 * each child once and either returns an instance with every field set or throws for the first id
 * it cannot find.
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

public final class ButtonImageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Holds the root view itself, not a child. bind fills it by casting rootView, so layout and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private ButtonImageBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout layout, @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several views are absent. Here
      // imageButton is checked first, so it is named even if the image and text are also missing.
      id = R.id.imageButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast is unchecked. A root that is not a ConstraintLayout throws ClassCastException
      // here instead of the missing-view exception, and the later lookups do not run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.buttonImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonImageBinding2((ConstraintLayout) rootView, button, layout, image, text);
    }
    // Reached only through a break, with id still holding the value from the failed lookup.
    // getResourceName turns it into a name of the form package:id/entry, for example one ending in
    // id/buttonText when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
