/*
 * Binds a button-row layout by looking up five child views by ID under a given root view and
 * keeping them, with the root itself, in final fields. The static bind method is the only way to
 * build one, since the constructor is private. It either returns a complete binding or throws,
 * naming the first ID it could not find.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.obvivio.basic.R;

public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  /**
   * Same object as root, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ButtonRowBinding2(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull TextView caption, @NonNull TextView hint) {
    this.root = root;
    this.button = button;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.caption = caption;
    this.hint = hint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View view) {
    @NonNull final String resourceName;
    // Tracks the ID of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }
      // This cast runs only once the button is found; a root that is not a ConstraintLayout fails
      // here with ClassCastException rather than with the missing-view error.
      ConstraintLayout container = (ConstraintLayout) view;
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(view, id);
      if (caption == null) {
        break missingId;
      }
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(view, id);
      if (hint == null) {
        break missingId;
      }
      return new ButtonRowBinding2(container, button, container, icon, label, caption, hint);
    }
    // Reached only through a break, with id still holding the failed lookup, e.g. R.id.caption if
    // label was found but caption was not.
    resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
