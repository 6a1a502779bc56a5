/*
 * Binds a MaterialCardView whose children are an icon, a linear container and a text view: with no
 * inflate here, callers pass an already inflated card to bind, which looks up the three children
 * by ID and throws a NullPointerException naming the first one missing.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class MaterialCardIconBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView text;

  private MaterialCardIconBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardIconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // The three lookups run icon, container, text, and a break leaves id at the failing ID; for
    // example, it holds materialCardContainer when only the icon was found.
    missingId: {
      id = R.id.materialCardIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.materialCardContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.materialCardText;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new MaterialCardIconBinding((MaterialCardView) rootView, icon, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
