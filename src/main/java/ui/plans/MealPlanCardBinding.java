package ui.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.plans_cards_ui.DiscountBannerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * Holds direct references to every required view of the meal plan card layout, so callers avoid
 * repeated id lookups. Every field is non-null once bind returns.
 */
public final class MealPlanCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final DiscountBannerView discountBanner;

  @NonNull
  public final ShimmerListBinding listSection;

  @NonNull
  public final LoadingSectionBinding loadingSection;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView actionText;

  private MealPlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull ViewFlipper flipper,
      @NonNull TextView titleText, @NonNull CardView bannerCard,
      @NonNull DiscountBannerView discountBanner, @NonNull ShimmerListBinding listSection,
      @NonNull LoadingSectionBinding loadingSection, @NonNull RoundedImageView avatarImage,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull TextView captionText,
      @NonNull TextView valueText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.titleText = titleText;
    this.bannerCard = bannerCard;
    this.discountBanner = discountBanner;
    this.listSection = listSection;
    this.loadingSection = loadingSection;
    this.avatarImage = avatarImage;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.captionText = captionText;
    this.valueText = valueText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; attaching happens
    // explicitly below. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.meal_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and stops at the first one missing. The id
   * variable always holds the id that failed, so the error can name it.
   */
  @NonNull
  public static MealPlanCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the single error path after it,
    // skipping construction.
    missingId: {
      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bannerCard;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.discountBanner;
      DiscountBannerView discountBanner = ViewBindings.findChildViewById(rootView, id);
      if (discountBanner == null) {
        break missingId;
      }

      id = R.id.listSection;
      // This id points at an included layout, so it is found as a plain View and wrapped in its
      // own binding. A missing child inside it makes ShimmerListBinding.bind throw too.
      View listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }
      ShimmerListBinding binding_listSection = ShimmerListBinding.bind(listSection);

      id = R.id.loadingSection;
      View loadingSection = ViewBindings.findChildViewById(rootView, id);
      if (loadingSection == null) {
        break missingId;
      }
      LoadingSectionBinding binding_loadingSection = LoadingSectionBinding.bind(loadingSection);

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // This lookup searches from this card's root. If the included list section uses the same id,
      // the match depends on the order the hierarchy is searched, which is not necessarily the
      // nested one.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Binding any other root view throws
      // ClassCastException here.
      return new MealPlanCardBinding((ConstraintLayout) rootView, flipper, titleText, bannerCard,
          discountBanner, binding_listSection, binding_loadingSection, avatarImage, recyclerView,
          shimmerLayout, labelOne, labelTwo, labelThree, captionText, valueText, actionText);
    }
    // Converts the failing id into its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
