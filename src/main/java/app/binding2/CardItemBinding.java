/*
 * Binds a card layout whose ConstraintLayout root contains a LinearLayout, a MaterialCardView, a
 * RoundedImageView and four AppCompatTextViews for title, subtitle, price and description. bind
 * resolves the seven children under the root in the order they are declared and aborts at the
 * first absent one with a NullPointerException carrying its resource name. Only when all seven are
 * present does it cast the root and build the holder that callers read through public final
 * fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView description;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull MaterialCardView card, @NonNull RoundedImageView image,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.card = card;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, if a lookup returns null and the block is left, this
    // value is the ID of that missing view; for example, a layout lacking cardPrice ends with id
    // equal to R.id.cardPrice after title and subtitle were already found.
    int id;
    missingId: {
      id = R.id.cardLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardImage;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.cardPrice;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.cardDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new CardItemBinding((ConstraintLayout) rootView, linearLayout, card, image, title,
          subtitle, price, description);
    }
    // Only runs after a break; the first missing view stops the search, so later IDs are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
