package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity checkout v2 layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityCheckoutV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckoutMessageHeader;

  @NonNull
  public final TextView tvCheckoutMessageContent;

  @NonNull
  public final CheckBox cbWhatsappConsent;

  @NonNull
  public final LayoutCouponBinding layoutCoupon;

  @NonNull
  public final LayoutReferralBinding layoutReferral;

  @NonNull
  public final TextView tvWalletAction;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final LinearLayout llDiscountHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRecurringNotes;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llPhoneDetails;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final NestedScrollView svCheckout;

  @NonNull
  public final View dividerOffers;

  @NonNull
  public final View viewTopShadow;

  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final ProgressBar progressCheckout;

  @NonNull
  public final LinearLayout llCheckoutItemsParent;

  @NonNull
  public final ImageView ivDiscountArrow;

  @NonNull
  public final LinearLayout llCheckoutItemsDiscount;

  @NonNull
  public final TextView tvDiscountBanner;

  @NonNull
  public final FrameLayout flDiscountBannerContainer;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final LinearLayout llCheckoutDiscountItemsParent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final TextView tvWalletCredits;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvFinalAmount;

  @NonNull
  public final TextView tvTotalSavings;

  @NonNull
  public final TextView tvCouponApplied;

  @NonNull
  public final LinearLayout llCouponApplied;

  @NonNull
  public final LinearLayout llReferralDiscount;

  @NonNull
  public final TextView tvTotalSavingsLabel;

  @NonNull
  public final LinearLayout llReferralReward;

  @NonNull
  public final TextView tvReferralRewardTitle;

  @NonNull
  public final TextView tvReferralRewardAmount;

  private ActivityCheckoutV2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvCheckoutMessageHeader, @NonNull TextView tvCheckoutMessageContent, @NonNull CheckBox cbWhatsappConsent, @NonNull LayoutCouponBinding layoutCoupon, @NonNull LayoutReferralBinding layoutReferral, @NonNull TextView tvWalletAction, @NonNull Button btnProceed, @NonNull LinearLayout llDiscountHeader, @NonNull Toolbar toolbar, @NonNull TextView tvRecurringNotes, @NonNull EditText etName, @NonNull LinearLayout llPhoneDetails, @NonNull EditText etPhone, @NonNull NestedScrollView svCheckout, @NonNull View dividerOffers, @NonNull View viewTopShadow, @NonNull View viewBottomShadow, @NonNull ProgressBar progressCheckout, @NonNull LinearLayout llCheckoutItemsParent, @NonNull ImageView ivDiscountArrow, @NonNull LinearLayout llCheckoutItemsDiscount, @NonNull TextView tvDiscountBanner, @NonNull FrameLayout flDiscountBannerContainer, @NonNull TextView tvPlanName, @NonNull LinearLayout llCheckoutDiscountItemsParent, @NonNull TextView tvLocation, @NonNull LinearLayout llLocation, @NonNull TextView tvWalletCredits, @NonNull TextView tvDiscountAmount, @NonNull TextView tvFinalAmount, @NonNull TextView tvTotalSavings, @NonNull TextView tvCouponApplied, @NonNull LinearLayout llCouponApplied, @NonNull LinearLayout llReferralDiscount, @NonNull TextView tvTotalSavingsLabel, @NonNull LinearLayout llReferralReward, @NonNull TextView tvReferralRewardTitle, @NonNull TextView tvReferralRewardAmount) {
    this.rootView = rootView;
    this.tvCheckoutMessageHeader = tvCheckoutMessageHeader;
    this.tvCheckoutMessageContent = tvCheckoutMessageContent;
    this.cbWhatsappConsent = cbWhatsappConsent;
    this.layoutCoupon = layoutCoupon;
    this.layoutReferral = layoutReferral;
    this.tvWalletAction = tvWalletAction;
    this.btnProceed = btnProceed;
    this.llDiscountHeader = llDiscountHeader;
    this.toolbar = toolbar;
    this.tvRecurringNotes = tvRecurringNotes;
    this.etName = etName;
    this.llPhoneDetails = llPhoneDetails;
    this.etPhone = etPhone;
    this.svCheckout = svCheckout;
    this.dividerOffers = dividerOffers;
    this.viewTopShadow = viewTopShadow;
    this.viewBottomShadow = viewBottomShadow;
    this.progressCheckout = progressCheckout;
    this.llCheckoutItemsParent = llCheckoutItemsParent;
    this.ivDiscountArrow = ivDiscountArrow;
    this.llCheckoutItemsDiscount = llCheckoutItemsDiscount;
    this.tvDiscountBanner = tvDiscountBanner;
    this.flDiscountBannerContainer = flDiscountBannerContainer;
    this.tvPlanName = tvPlanName;
    this.llCheckoutDiscountItemsParent = llCheckoutDiscountItemsParent;
    this.tvLocation = tvLocation;
    this.llLocation = llLocation;
    this.tvWalletCredits = tvWalletCredits;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvFinalAmount = tvFinalAmount;
    this.tvTotalSavings = tvTotalSavings;
    this.tvCouponApplied = tvCouponApplied;
    this.llCouponApplied = llCouponApplied;
    this.llReferralDiscount = llReferralDiscount;
    this.tvTotalSavingsLabel = tvTotalSavingsLabel;
    this.llReferralReward = llReferralReward;
    this.tvReferralRewardTitle = tvReferralRewardTitle;
    this.tvReferralRewardAmount = tvReferralRewardAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_checkout_v2_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutV2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvCheckoutMessageHeader;
      TextView tvCheckoutMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutMessageHeader == null) {
        break missingId;
      }

      id = R.id.tvCheckoutMessageContent;
      TextView tvCheckoutMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutMessageContent == null) {
        break missingId;
      }

      id = R.id.cbWhatsappConsent;
      CheckBox cbWhatsappConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbWhatsappConsent == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      View layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }
      LayoutCouponBinding binding_layoutCoupon = LayoutCouponBinding.bind(layoutCoupon);

      id = R.id.layout_referral;
      View layoutReferral = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferral == null) {
        break missingId;
      }
      LayoutReferralBinding binding_layoutReferral = LayoutReferralBinding.bind(layoutReferral);

      id = R.id.tv_wallet_action;
      TextView tvWalletAction = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAction == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ll_discount_header;
      LinearLayout llDiscountHeader = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRecurringNotes;
      TextView tvRecurringNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringNotes == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_phone_details;
      LinearLayout llPhoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneDetails == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.svCheckout;
      NestedScrollView svCheckout = ViewBindings.findChildViewById(rootView, id);
      if (svCheckout == null) {
        break missingId;
      }

      id = R.id.dividerOffers;
      View dividerOffers = ViewBindings.findChildViewById(rootView, id);
      if (dividerOffers == null) {
        break missingId;
      }

      id = R.id.viewTopShadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      id = R.id.viewBottomShadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      id = R.id.progressCheckout;
      ProgressBar progressCheckout = ViewBindings.findChildViewById(rootView, id);
      if (progressCheckout == null) {
        break missingId;
      }

      id = R.id.llCheckoutItemsParent;
      LinearLayout llCheckoutItemsParent = ViewBindings.findChildViewById(rootView, id);
      if (llCheckoutItemsParent == null) {
        break missingId;
      }

      id = R.id.ivDiscountArrow;
      ImageView ivDiscountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountArrow == null) {
        break missingId;
      }

      id = R.id.llCheckoutItemsDiscount;
      LinearLayout llCheckoutItemsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llCheckoutItemsDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountBanner;
      TextView tvDiscountBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountBanner == null) {
        break missingId;
      }

      id = R.id.flDiscountBannerContainer;
      FrameLayout flDiscountBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDiscountBannerContainer == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.llCheckoutDiscountItemsParent;
      LinearLayout llCheckoutDiscountItemsParent = ViewBindings.findChildViewById(rootView, id);
      if (llCheckoutDiscountItemsParent == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.tvWalletCredits;
      TextView tvWalletCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletCredits == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvFinalAmount;
      TextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalSavings;
      TextView tvTotalSavings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSavings == null) {
        break missingId;
      }

      id = R.id.tvCouponApplied;
      TextView tvCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponApplied == null) {
        break missingId;
      }

      id = R.id.llCouponApplied;
      LinearLayout llCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (llCouponApplied == null) {
        break missingId;
      }

      id = R.id.llReferralDiscount;
      LinearLayout llReferralDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llReferralDiscount == null) {
        break missingId;
      }

      id = R.id.tvTotalSavingsLabel;
      TextView tvTotalSavingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSavingsLabel == null) {
        break missingId;
      }

      id = R.id.llReferralReward;
      LinearLayout llReferralReward = ViewBindings.findChildViewById(rootView, id);
      if (llReferralReward == null) {
        break missingId;
      }

      id = R.id.tvReferralRewardTitle;
      TextView tvReferralRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralRewardTitle == null) {
        break missingId;
      }

      id = R.id.tvReferralRewardAmount;
      TextView tvReferralRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralRewardAmount == null) {
        break missingId;
      }

      return new ActivityCheckoutV2Binding((LinearLayout) rootView, tvCheckoutMessageHeader, tvCheckoutMessageContent, cbWhatsappConsent, binding_layoutCoupon, binding_layoutReferral, tvWalletAction, btnProceed, llDiscountHeader, toolbar, tvRecurringNotes, etName, llPhoneDetails, etPhone, svCheckout, dividerOffers, viewTopShadow, viewBottomShadow, progressCheckout, llCheckoutItemsParent, ivDiscountArrow, llCheckoutItemsDiscount, tvDiscountBanner, flDiscountBannerContainer, tvPlanName, llCheckoutDiscountItemsParent, tvLocation, llLocation, tvWalletCredits, tvDiscountAmount, tvFinalAmount, tvTotalSavings, tvCouponApplied, llCouponApplied, llReferralDiscount, tvTotalSavingsLabel, llReferralReward, tvReferralRewardTitle, tvReferralRewardAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
