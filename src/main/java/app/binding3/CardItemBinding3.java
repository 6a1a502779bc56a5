/*
 * Wraps a card layout whose root is a CardView and holds typed references to its five required
 * child views, so callers can reach them without repeated lookups. Callers pass an already
 * inflated root to bind, which looks up each child by id in a fixed order. On success, bind passes
 * all six views to the private constructor, and getRoot then returns the CardView. If any child is
 * absent, bind throws instead of returning a partial binding.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  private CardItemBinding3(@NonNull CardView rootView, @NonNull Button actionButton,
      @NonNull RoundedImageView avatarImage, @NonNull TextView nameText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. For example, if the button is found but iv_card_avatar is not, the message names
    // iv_card_avatar and the later ids are never checked.
    missingId: {
      id = R.id.btn_card_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iv_card_avatar;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_card_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_card_detail;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; any other root type makes this line throw
      // ClassCastException.
      return new CardItemBinding3((CardView) rootView, actionButton, avatarImage, nameText,
          subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
