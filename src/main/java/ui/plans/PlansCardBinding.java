/*
 * Binds the plan card layout. bind finds fourteen views by id under a ConstraintLayout root and
 * passes them to the private constructor, which only bind calls, so every public field is
 * non-null. Two entries, header and priceSection, are included sub-layouts: the outer view is
 * found first, then handed to the nested binding's own bind. Lookup stops at the first missing id,
 * so the exception names only that one view.
 */
package ui.plans;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.plans_cards_ui.DiscountBannerView;

import com.obvivio.basic.R;

public final class PlansCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final DiscountBannerView discountBanner;

  /**
   * Looked up under id plansFlipper, not under an id matching this field's name.
   */
  @NonNull
  public final ViewFlipper flipper;

  /**
   * A nested binding object, not a view; it comes from ShimmerListBinding.bind applied to the view
   * with id header.
   */
  @NonNull
  public final ShimmerListBinding header;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  /**
   * A nested FlipperItemBinding built from the view with id priceSection, so priceSection.flipper
   * and priceSection.divider reach into that included layout.
   */
  @NonNull
  public final FlipperItemBinding priceSection;

  @NonNull
  public final RecyclerView plansList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  private PlansCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull DiscountBannerView discountBanner, @NonNull ViewFlipper flipper,
      @NonNull ShimmerListBinding header, @NonNull TextView subtitle,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull FlipperItemBinding priceSection,
      @NonNull RecyclerView plansList, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.card = card;
    this.discountBanner = discountBanner;
    this.flipper = flipper;
    this.header = header;
    this.subtitle = subtitle;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.priceSection = priceSection;
    this.plansList = plansList;
    this.shimmerLayout = shimmerLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlansCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order that differs from the constructor's parameter order. id always
    // holds the current lookup, so a break reports the first missing view in this order.
    missingId: {
      id = R.id.plansFlipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.discountBanner;
      DiscountBannerView discountBanner = ViewBindings.findChildViewById(rootView, id);
      if (discountBanner == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the outer header view is found; any exception it throws propagates out of
      // this bind unchanged.
      ShimmerListBinding binding_header = ShimmerListBinding.bind(header);

      id = R.id.priceSection;
      View priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }
      // FlipperItemBinding.bind needs itemFlipper and divider inside this view. If either is
      // missing, it throws its own NullPointerException naming that id rather than priceSection.
      FlipperItemBinding binding_priceSection = FlipperItemBinding.bind(priceSection);

      id = R.id.plansList;
      RecyclerView plansList = ViewBindings.findChildViewById(rootView, id);
      if (plansList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new PlansCardBinding((ConstraintLayout) rootView, card, discountBanner, flipper,
          binding_header, subtitle, labelOne, labelTwo, labelThree, binding_priceSection,
          plansList, shimmerLayout, textOne, textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
