/*
 * Binds an already inflated tree with a LinearLayout root to typed fields for two material buttons
 * and a text view. No inflate method exists, so callers inflate the layout themselves and pass its
 * root to bind. bind finds each child once and returns a fully populated instance, or throws
 * naming the first id not found.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class LinearButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  /**
   * The root itself, not a child. bind casts rootView into it, so buttonLayout and getRoot() refer
   * to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton secondButton;

  private LinearButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull LinearLayout buttonLayout,
      @NonNull TextView text, @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.buttonLayout = buttonLayout;
    this.text = text;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Both buttons are checked before the text. If a button and the footer text are both absent,
      // the message names the button.
      id = R.id.linearFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.linearSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // This cast is unchecked. A root that is not a LinearLayout throws ClassCastException here,
      // before footerText is looked up.
      LinearLayout buttonLayout = (LinearLayout) rootView;

      // The footer text is looked up by footerText. RecyclerLayoutBinding3 also uses that id, and
      // each lookup is confined to its own root.
      id = R.id.footerText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LinearButtonsBinding((LinearLayout) rootView, firstButton, buttonLayout, text,
          secondButton);
    }
    // Reached only via break. id names the missing view, for example R.id.linearSecondButton when
    // only the second button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
