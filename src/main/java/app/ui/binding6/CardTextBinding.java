/*
 * Binds the card_text layout, whose root is a CardView, to typed fields for its title, subtitle,
 * time and badge text views. inflate creates the view tree and hands it to bind, which looks up
 * each text view by id in order and throws with the resource name of the first one missing. The
 * root is exposed both through getRoot and through the public card field.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView badgeText;

  private CardTextBinding(@NonNull CardView rootCard, @NonNull TextView titleText,
      @NonNull CardView card, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView badgeText) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.card = card;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets the parent supply layout
    // parameters while bind runs on the new root in both cases; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.card_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root doubles as the card field. The cast sits between lookups, so a root that is not a
      // CardView throws ClassCastException only once the title was found, and before subtitle,
      // time or badge are checked.
      CardView card = (CardView) rootView;

      id = R.id.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardTimeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new CardTextBinding((CardView) rootView, titleText, card, subtitleText, timeText,
          badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
