/*
 * Gives typed, ready-found references to the views of one inflated layout whose root is a
 * ConstraintLayout: a card, a guideline, an action button and three text views. The static bind
 * searches the root's descendants for each required id and calls the private constructor only once
 * every one is found, so a built object never has a null field. getRoot returns the same root that
 * was passed to bind.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private CardGuidelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView card, @NonNull Guideline guideline,
      @NonNull ImageButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.card = card;
    this.guideline = guideline;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGuidelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break skips the return and drops to the throw below, where id still holds the last id
    // assigned. If both the guideline and the button are absent, only the guideline's name appears
    // in the message.
    missingId: {
      // The root itself serves as container, so no id lookup is made for it. Because this cast
      // runs before any lookup, a root of another type fails with ClassCastException before any
      // missing view is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container, so both fields point to one
      // object.
      return new CardGuidelineBinding((ConstraintLayout) rootView, container, card, guideline,
          actionButton, titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
