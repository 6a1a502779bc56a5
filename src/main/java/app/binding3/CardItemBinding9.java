/*
 * Wraps a card layout in an object that holds typed references to its root CardView and six views
 * inside it, so callers use fields instead of repeated id lookups. inflate builds the view tree
 * from the card_item9 layout and hands the root to bind. bind resolves each id in a fixed order
 * and either returns a binding with every field set or throws, naming the first id it could not
 * find. Fields are final, so a binding never changes after bind returns, and the root is reachable
 * both through getRoot and through the card field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;

public final class CardItemBinding9 implements ViewBinding {
  /**
   * Holds the same object as card, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView card;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final TextView badgeText;

  /**
   * Private, so every instance comes from bind, which reaches this call only after each lookup has
   * returned a non-null view.
   */
  private CardItemBinding9(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull CardView card, @NonNull ShapeableImageView image, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.container = container;
    this.card = card;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view but still lets it use parent to
    // build matching layout params; attaching happens on the next lines only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.card_item9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding9 bind(@NonNull View rootView) {
    int id;
    // Every lookup runs inside this labeled block; a break skips the return and falls through to
    // the throw below with id still set to the lookup that failed, so a tree with cardContainer
    // but no cardImage reports the name of R.id.cardImage.
    missingId: {
      id = R.id.cardContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast comes after the container lookup, so a root without cardContainer fails with the
      // missing-id exception before any ClassCastException a non-CardView root would raise here.
      CardView card = (CardView) rootView;

      id = R.id.cardImage;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardCaption;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.cardBadge;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // card appears twice in this call, filling both the private rootView and the public card
      // field with the root.
      return new CardItemBinding9(card, container, card, image, titleText, subtitleText, captionText,
          badgeText);
    }
    // getResourceName turns the failing id into its full package:type/entry name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
