/*
 * Binds an inflated row with a LinearLayout root, keeping typed references to an image and two
 * text views found by id. Only bind is offered, so the caller inflates the tree first. Lookups run
 * in a fixed order, and the first absent id ends the method with an exception that carries that
 * id's resource name.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageTwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ImageTwoTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a tree missing every child reports imageTwoTextIcon.
      id = R.id.imageTwoTextIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageTwoTextPrimary;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.imageTwoTextSecondary;
      // If a view has this id but is not a TextView, the inferred cast at this assignment throws
      // ClassCastException instead of the missing-id exception.
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the root cast can still fail
      // for a non-LinearLayout root.
      return new ImageTwoTextBinding((LinearLayout) rootView, icon, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
