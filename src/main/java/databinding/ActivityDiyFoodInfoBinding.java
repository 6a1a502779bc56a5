package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity diy food info layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityDiyFoodInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final View errorOverlay;

  @NonNull
  public final Button swapButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Button trackButton;

  @NonNull
  public final TrackSnackbarBinding trackSnackbar;

  @NonNull
  public final SimilarFoodsBinding similarFoods;

  @NonNull
  public final BrandSectionBinding brandSection;

  @NonNull
  public final Button swapCtaButton;

  @NonNull
  public final TextView foodDetailText;

  @NonNull
  public final Button viewRecipeButton;

  @NonNull
  public final Button recipeLinkButton;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View secondaryDivider;

  @NonNull
  public final LinearLayout llFoodDetails;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Toolbar supportActionBar;

  @NonNull
  public final TextView nutrientOneText;

  @NonNull
  public final TextView nutrientTwoText;

  @NonNull
  public final TextView nutrientThreeText;

  @NonNull
  public final TextView nutrientFourText;

  @NonNull
  public final View compactHiddenView;

  @NonNull
  public final View compactHiddenSection;

  @NonNull
  public final View compactShownSection;

  @NonNull
  public final View footerContainer;

  private ActivityDiyFoodInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout appBarLayout, @NonNull TextView heroTitle, @NonNull ImageView headerImage, @NonNull View errorOverlay, @NonNull Button swapButton, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Button trackButton, @NonNull TrackSnackbarBinding trackSnackbar, @NonNull SimilarFoodsBinding similarFoods, @NonNull BrandSectionBinding brandSection, @NonNull Button swapCtaButton, @NonNull TextView foodDetailText, @NonNull Button viewRecipeButton, @NonNull Button recipeLinkButton, @NonNull FrameLayout descriptionContainer, @NonNull View detailsDivider, @NonNull TextView noteText, @NonNull View secondaryDivider, @NonNull LinearLayout llFoodDetails, @NonNull FrameLayout contentContainer, @NonNull Toolbar supportActionBar, @NonNull TextView nutrientOneText, @NonNull TextView nutrientTwoText, @NonNull TextView nutrientThreeText, @NonNull TextView nutrientFourText, @NonNull View compactHiddenView, @NonNull View compactHiddenSection, @NonNull View compactShownSection, @NonNull View footerContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.appBarLayout = appBarLayout;
    this.heroTitle = heroTitle;
    this.headerImage = headerImage;
    this.errorOverlay = errorOverlay;
    this.swapButton = swapButton;
    this.shimmerLayout = shimmerLayout;
    this.trackButton = trackButton;
    this.trackSnackbar = trackSnackbar;
    this.similarFoods = similarFoods;
    this.brandSection = brandSection;
    this.swapCtaButton = swapCtaButton;
    this.foodDetailText = foodDetailText;
    this.viewRecipeButton = viewRecipeButton;
    this.recipeLinkButton = recipeLinkButton;
    this.descriptionContainer = descriptionContainer;
    this.detailsDivider = detailsDivider;
    this.noteText = noteText;
    this.secondaryDivider = secondaryDivider;
    this.llFoodDetails = llFoodDetails;
    this.contentContainer = contentContainer;
    this.supportActionBar = supportActionBar;
    this.nutrientOneText = nutrientOneText;
    this.nutrientTwoText = nutrientTwoText;
    this.nutrientThreeText = nutrientThreeText;
    this.nutrientFourText = nutrientFourText;
    this.compactHiddenView = compactHiddenView;
    this.compactHiddenSection = compactHiddenSection;
    this.compactShownSection = compactShownSection;
    this.footerContainer = footerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyFoodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyFoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_food_info_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyFoodInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.errorOverlay;
      View errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.swapButton;
      Button swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.trackButton;
      Button trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      id = R.id.trackSnackbar;
      View trackSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (trackSnackbar == null) {
        break missingId;
      }
      TrackSnackbarBinding binding_trackSnackbar = TrackSnackbarBinding.bind(trackSnackbar);

      id = R.id.similarFoods;
      View similarFoods = ViewBindings.findChildViewById(rootView, id);
      if (similarFoods == null) {
        break missingId;
      }
      SimilarFoodsBinding binding_similarFoods = SimilarFoodsBinding.bind(similarFoods);

      id = R.id.brandSection;
      View brandSection = ViewBindings.findChildViewById(rootView, id);
      if (brandSection == null) {
        break missingId;
      }
      BrandSectionBinding binding_brandSection = BrandSectionBinding.bind(brandSection);

      id = R.id.swapCtaButton;
      Button swapCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (swapCtaButton == null) {
        break missingId;
      }

      id = R.id.foodDetailText;
      TextView foodDetailText = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailText == null) {
        break missingId;
      }

      id = R.id.viewRecipeButton;
      Button viewRecipeButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRecipeButton == null) {
        break missingId;
      }

      id = R.id.recipeLinkButton;
      Button recipeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (recipeLinkButton == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.detailsDivider;
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.secondaryDivider;
      View secondaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDivider == null) {
        break missingId;
      }

      id = R.id.llFoodDetails;
      LinearLayout llFoodDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFoodDetails == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.supportActionBar;
      Toolbar supportActionBar = ViewBindings.findChildViewById(rootView, id);
      if (supportActionBar == null) {
        break missingId;
      }

      id = R.id.nutrientOneText;
      TextView nutrientOneText = ViewBindings.findChildViewById(rootView, id);
      if (nutrientOneText == null) {
        break missingId;
      }

      id = R.id.nutrientTwoText;
      TextView nutrientTwoText = ViewBindings.findChildViewById(rootView, id);
      if (nutrientTwoText == null) {
        break missingId;
      }

      id = R.id.nutrientThreeText;
      TextView nutrientThreeText = ViewBindings.findChildViewById(rootView, id);
      if (nutrientThreeText == null) {
        break missingId;
      }

      id = R.id.nutrientFourText;
      TextView nutrientFourText = ViewBindings.findChildViewById(rootView, id);
      if (nutrientFourText == null) {
        break missingId;
      }

      id = R.id.compactHiddenView;
      View compactHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (compactHiddenView == null) {
        break missingId;
      }

      id = R.id.compactHiddenSection;
      View compactHiddenSection = ViewBindings.findChildViewById(rootView, id);
      if (compactHiddenSection == null) {
        break missingId;
      }

      id = R.id.compactShownSection;
      View compactShownSection = ViewBindings.findChildViewById(rootView, id);
      if (compactShownSection == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      return new ActivityDiyFoodInfoBinding((LinearLayout) rootView, toolbar, collapsingToolbar, appBarLayout, heroTitle, headerImage, errorOverlay, swapButton, shimmerLayout, trackButton, binding_trackSnackbar, binding_similarFoods, binding_brandSection, swapCtaButton, foodDetailText, viewRecipeButton, recipeLinkButton, descriptionContainer, detailsDivider, noteText, secondaryDivider, llFoodDetails, contentContainer, supportActionBar, nutrientOneText, nutrientTwoText, nutrientThreeText, nutrientFourText, compactHiddenView, compactHiddenSection, compactShownSection, footerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
