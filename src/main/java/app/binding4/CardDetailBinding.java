/*
 * Binds an existing card view to typed fields: a CardView holding a chip group, a rounded image,
 * six text views and a divider. There is no inflate here, so callers obtain the view elsewhere and
 * pass it to bind. bind checks the nine children in declaration order and constructs the binding
 * only when every one is found. The first absent child ends the search and is reported by its
 * resource name.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView ratingView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Typed as a plain View, so any widget carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private CardDetailBinding(@NonNull CardView rootView, @NonNull ChipGroup chipGroup,
      @NonNull RoundedImageView image, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView dateView, @NonNull TextView priceView, @NonNull TextView ratingView,
      @NonNull TextView descriptionView, @NonNull View divider) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.image = image;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.descriptionView = descriptionView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the child currently being looked up; when a lookup returns null and the
    // labeled block is left, this value is turned into the error message.
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.cardImage;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.cardDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.cardPrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.cardRating;
      TextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.cardDescription;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Last of the nine checks; reaching the return below means all nine lookups returned
      // non-null.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast to CardView runs only after every child is found, so a root of another type
      // surfaces as a ClassCastException, not as a missing-view error.
      return new CardDetailBinding((CardView) rootView, chipGroup, image, titleView, subtitleView,
          dateView, priceView, ratingView, descriptionView, divider);
    }
    // getResourceName turns the integer ID into its package-qualified resource name, so the
    // message shows the ID's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
