/*
 * Holds typed references to the views of a card item whose root is a CardView. The static bind
 * looks up six required children under the given root in a fixed order and, once all are found,
 * passes them with the root to the private constructor. The first child that is missing stops the
 * search and raises a NullPointerException naming that view's resource. The class offers only
 * bind, so callers must supply an already inflated view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardItemBinding12 implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CardView card;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CardItemBinding12(@NonNull CardView root, @NonNull ConstraintLayout content,
      @NonNull CardView card, @NonNull RoundedImageView image, @NonNull ImageView icon,
      @NonNull ImageView badge, @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.content = content;
    this.card = card;
    this.image = image;
    this.icon = icon;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding12 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block id still holds the
    // id that was not found; e.g. if card_icon is absent, content and image succeed, id is
    // R.id.card_icon, and the message names that resource.
    missingId: {
      id = R.id.card_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a root that is not a CardView fails here
      // with ClassCastException, after content was already found.
      CardView card = (CardView) rootView;

      id = R.id.card_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new CardItemBinding12((CardView) rootView, content, card, image, icon, badge, title,
          subtitle);
    }
    // Turns the numeric id into its full resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
