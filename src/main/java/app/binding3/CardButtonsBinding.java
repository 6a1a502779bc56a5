/*
 * Collects typed references to the views of an already inflated card layout. bind looks up each
 * required child by id in a fixed order and hands the views to the private constructor. The first
 * id that cannot be found stops the lookup and is reported in a NullPointerException. The card
 * field is the root view itself, so card and getRoot() return the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView text;

  private CardButtonsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialCardView card, @NonNull TextView text) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.card = card;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Children are searched below rootView with ViewBindings.findChildViewById, so rootView must be
   * the MaterialCardView root of the layout.
   */
  @NonNull
  public static CardButtonsBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    missingId: {
      id = R.id.cardFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.cardSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // This cast runs after both button lookups but before the text lookup. A root of another
      // type that has both buttons fails here with ClassCastException, even when cardText is also
      // absent.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.cardText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CardButtonsBinding((MaterialCardView) rootView, firstButton, secondButton, card, text);
    }
    // Reached only through a break. For example, when cardSecondButton is absent, id still holds
    // that id, and the message ends with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
