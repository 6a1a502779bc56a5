/*
 * Binds the card_item24 layout, a LinearLayout root holding a CardView, an image, two text views
 * and an included section, to public final fields. inflate creates the layout and passes its root
 * to bind. bind looks up each child by ID in a fixed order and throws naming the first one
 * missing. It wraps the included section's view in a NestedSectionBinding, so that section's inner
 * views are reached through includedCard.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding24 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds a binding for the included layout rather than a raw View. It is built inside bind from
   * the view found under R.id.cardItemIncluded.
   */
  @NonNull
  public final NestedSectionBinding includedCard;

  private CardItemBinding24(@NonNull LinearLayout root, @NonNull CardView card,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull NestedSectionBinding includedCard) {
    this.root = root;
    this.card = card;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.includedCard = includedCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding24 bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.cardItemCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardItemImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardItemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardItemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardItemIncluded;
      // The included root is first fetched as a plain View and checked for null, so a missing
      // include is reported under this ID before the nested bind runs.
      View includedCard = ViewBindings.findChildViewById(rootView, id);
      if (includedCard == null) {
        break missingId;
      }
      // Any exception thrown by NestedSectionBinding.bind is not caught here. It reaches the
      // caller directly, without the missing-ID message built below.
      NestedSectionBinding binding_includedCard = NestedSectionBinding.bind(includedCard);

      return new CardItemBinding24((LinearLayout) rootView, card, imageView, titleText, subtitleText,
          binding_includedCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding24 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload here. parent is used for the root's layout params and is
    // added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_item24, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
