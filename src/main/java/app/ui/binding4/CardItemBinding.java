/*
 * Binds an already inflated card layout. The root CardView doubles as the card field, and an image
 * and a title are looked up below it by ids from ViewIds. There is no inflate method, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final CardView card;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView title;

  private CardItemBinding(@NonNull CardView root, @NonNull CardView card,
      @NonNull ShapeableImageView image, @NonNull AppCompatTextView title) {
    this.root = root;
    this.card = card;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The card is the root itself, not a child, so it is cast before any lookup. A wrong root
      // type fails with ClassCastException rather than the missing-view message.
      CardView card = (CardView) rootView;

      id = ViewIds.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, card, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
