/*
 * Binds a LinearLayout row holding an icon and a text label. bind finds the two children by ID and
 * builds the binding only when both exist; otherwise it throws a NullPointerException naming the
 * first absent one. The container field is the root itself.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding3 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView icon;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout container;

  @androidx.annotation.NonNull
  public final android.widget.TextView label;

  private IconLabelBinding3(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView icon,
      @androidx.annotation.NonNull android.widget.LinearLayout container,
      @androidx.annotation.NonNull android.widget.TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static IconLabelBinding3 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.iconLabelIcon;
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast before the label lookup, so a root that is not a LinearLayout throws a
      // ClassCastException even when the label is absent.
      android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;

      id = com.obvivio.basic.R.id.iconLabelText;
      android.widget.TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconLabelBinding3((android.widget.LinearLayout) rootView, icon, container, label);
    }
    // id is either the icon ID or the label ID, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
