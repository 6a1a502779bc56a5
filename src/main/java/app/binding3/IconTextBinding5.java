/*
 * Binds a ConstraintLayout row made of an icon and two text views. bind resolves the three IDs in
 * order and, if all are present, casts the root and calls the private constructor. If one is
 * missing, bind throws a NullPointerException naming it.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class IconTextBinding5 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView icon;

  @androidx.annotation.NonNull
  public final android.widget.TextView labelText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondaryText;

  private IconTextBinding5(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView icon,
      @androidx.annotation.NonNull android.widget.TextView labelText,
      @androidx.annotation.NonNull android.widget.TextView secondaryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelText = labelText;
    this.secondaryText = secondaryText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static IconTextBinding5 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.iconTextIcon;
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // ActionImagesBinding looks up the same ID with the narrower AppCompatTextView type. Here
      // any TextView passes.
      id = com.obvivio.basic.R.id.labelText;
      android.widget.TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.iconTextSecondaryText;
      android.widget.TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root of the wrong class fails with a ClassCastException
      // only after every child is found.
      return new IconTextBinding5((androidx.constraintlayout.widget.ConstraintLayout) rootView, icon, labelText,
          secondaryText);
    }
    // Reachable only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
