/*
 * Wraps a card layout whose root is a MaterialCardView and holds direct references to its icon,
 * badge, divider and two text views, so callers skip repeated lookups. Only bind is offered, so
 * the caller supplies a view already inflated elsewhere. bind checks each required child in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The root and
 * the card field end up as the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardImageBinding4 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CardImageBinding4(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull AppCompatImageView badge, @NonNull MaterialCardView card, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.card = card;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding4 bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code while id still
    // holds the id last tried; for example, a missing badge leaves id at R.id.badge.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // This cast runs before the divider and text lookups, so a root that is not a
      // MaterialCardView fails with ClassCastException even when later children are also missing.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      return new CardImageBinding4((MaterialCardView) rootView, icon, badge, card, divider,
          titleText, subtitleText);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
