/*
 * Wraps a layout with a ConstraintLayout root that holds a button, an icon, two text views and an
 * extra view of unspecified type. bind fetches each view by ID and fails with a
 * NullPointerException naming the first absent one; otherwise it hands all of them to the private
 * constructor. The container field is the root itself, so container and getRoot refer to the same
 * object.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ButtonImageBinding3 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button button;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @androidx.annotation.NonNull
  public final android.widget.ImageView icon;

  @androidx.annotation.NonNull
  public final android.widget.TextView primaryText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondaryText;

  /**
   * Typed only as View, so the lookup accepts a widget of any class with this ID. Callers must
   * cast it to reach subtype methods.
   */
  @androidx.annotation.NonNull
  public final android.view.View extraView;

  private ButtonImageBinding3(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button button,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container,
      @androidx.annotation.NonNull android.widget.ImageView icon,
      @androidx.annotation.NonNull android.widget.TextView primaryText,
      @androidx.annotation.NonNull android.widget.TextView secondaryText,
      @androidx.annotation.NonNull android.view.View extraView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.extraView = extraView;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ButtonImageBinding3 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.buttonImageButton;
      android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast here, between the button and icon lookups. A root that is not a
      // ConstraintLayout therefore throws a ClassCastException once the button is found, before
      // the remaining IDs are checked.
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.buttonImageIcon;
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.buttonImagePrimaryText;
      android.widget.TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.buttonImageSecondaryText;
      android.widget.TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.buttonImageExtraView;
      android.view.View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      return new ButtonImageBinding3((androidx.constraintlayout.widget.ConstraintLayout) rootView, button,
          container, icon, primaryText, secondaryText, extraView);
    }
    // id still holds the failed lookup's ID, so the message points at that view; for example, when
    // only the secondary text is absent, it names the secondary text ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
