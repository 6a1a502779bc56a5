/*
 * Binds a card layout rooted in a ConstraintLayout that holds a CardView, two images, a title and
 * a nested overlay, which is itself wrapped by ImageButtonGroupBinding. inflate creates the view
 * from R.layout.card_item21, attaches it if asked, and delegates to bind. bind resolves the
 * children in a fixed order and throws naming the first missing id. The contentLayout field and
 * getRoot return the same view object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding21 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButtonGroupBinding overlayBinding;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private CardItemBinding21(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
      @NonNull ImageButtonGroupBinding overlayBinding, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.overlayBinding = overlayBinding;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardItemBinding21 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching under this method's control; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.card_item21, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding21 bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the id that was not found, and the code after the block uses it for the
    // message; lookups stop at the first null.
    missingId: {
      id = R.id.cardItemCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardItemOverlay;
      // The overlay is fetched as a plain View and then passed to ImageButtonGroupBinding.bind.
      // Only its absence produces this method's message; anything that nested bind throws passes
      // straight out.
      View OverlayView = ViewBindings.findChildViewById(rootView, id);
      if (OverlayView == null) {
        break missingId;
      }
      ImageButtonGroupBinding overlayBinding = ImageButtonGroupBinding.bind(OverlayView);

      id = R.id.cardItemFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.cardItemSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.cardItemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast again, so contentLayout is the same
      // ConstraintLayout as rootLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new CardItemBinding21((ConstraintLayout) rootView, cardView, overlayBinding,
          firstImage, secondImage, titleText, contentLayout);
    }
    // Turns the last tried id into its resource name; e.g. a missing title leaves id at
    // cardItemTitleText, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
