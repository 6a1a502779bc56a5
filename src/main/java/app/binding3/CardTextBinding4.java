/*
 * Binds the views of a CardView-rooted layout: the card itself, an image, a ConstraintLayout and
 * two text views. There is no inflate method, so the caller must inflate the layout and pass its
 * root to bind. bind looks up each child in order and throws an exception naming the id at the
 * first one that is missing.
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

public final class CardTextBinding4 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  private CardTextBinding4(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView titleView, @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException instead of the missing-view exception.
      CardView cardView = (CardView) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The constraintLayout field comes from the cardContentLayout id.
      id = R.id.cardContentLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      return new CardTextBinding4((CardView) rootView, cardView, imageView, constraintLayout,
          titleView, descriptionView);
    }
    // id holds the value set just before the failed lookup, for example R.id.titleView when only
    // the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
