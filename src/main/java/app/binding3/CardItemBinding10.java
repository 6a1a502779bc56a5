/*
 * Wraps an inflated card layout in typed references. bind casts the root to CardView, then finds
 * the rating row view and the image button by id. The found row view goes to
 * RatingRowBinding.bind, and that result becomes contentBinding. getRoot returns the same CardView
 * that the cardView field holds. A missing child ends in a NullPointerException naming that id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding10 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatingRowBinding contentBinding;

  @NonNull
  public final ImageButton imageButton;

  private CardItemBinding10(@NonNull final CardView rootView, @NonNull final CardView cardView,
      @NonNull final RatingRowBinding contentBinding, @NonNull final ImageButton imageButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentBinding = contentBinding;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding10 bind(@NonNull final View rootView) {
    // The cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any id is checked.
    final CardView cardView = (CardView) rootView;
    int id = R.id.ratingRow;
    missingId: {
      final View ratingRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingRow == null) break missingId;
      final RatingRowBinding contentBinding = RatingRowBinding.bind(ratingRow);

      id = R.id.imageButton;
      final ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) break missingId;

      // The root is passed twice, as rootView and as cardView, so both fields refer to one object.
      return new CardItemBinding10(cardView, cardView, contentBinding, imageButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
