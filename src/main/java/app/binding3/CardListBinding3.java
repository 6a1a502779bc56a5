/*
 * Binds the card_list3 layout: a LinearLayout root holding a card, a counter container, a
 * guideline, several text views and a coupon card with a banner. bind looks up each required child
 * in a fixed order and passes them to the private constructor. The constructor's parameter names
 * differ from the fields they fill, so a field holds whatever the assignment puts there, not what
 * its name suggests. The root object is stored both as rootView and as innerContainer.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * Filled from the view with id container.
   */
  @NonNull
  public final LinearLayout llCounter;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout innerContainer;

  /**
   * Holds the view found under R.id.tvBreakfast.
   */
  @NonNull
  public final TextView fourthText;

  /**
   * Holds the view found under R.id.tvBreakfastLabel.
   */
  @NonNull
  public final TextView tvChoosePlan;

  /**
   * Holds the view found under R.id.tvDinner.
   */
  @NonNull
  public final TextView tvDiscountPercentage;

  /**
   * Holds the view found under R.id.tvLunch.
   */
  @NonNull
  public final TextView tvSocialProofing;

  /**
   * Holds the view found under R.id.tvSnacks.
   */
  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvSweetToothFix;

  @NonNull
  public final TextView tvSweetToothFixLabel;

  @NonNull
  public final MaterialCardView mcvCoupon;

  @NonNull
  public final LinearLayout rootBanner;

  private CardListBinding3(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
      @NonNull LinearLayout container, @NonNull Guideline guideline,
      @NonNull LinearLayout innerContainer, @NonNull TextView tvBreakfast,
      @NonNull TextView tvBreakfastLabel, @NonNull TextView tvDinner, @NonNull TextView tvLunch,
      @NonNull TextView tvSnacks, @NonNull TextView tvSweetToothFix,
      @NonNull TextView tvSweetToothFixLabel, @NonNull MaterialCardView mcvCoupon, @NonNull LinearLayout rootBanner) {
    this.rootView = rootView;
    this.card = card;
    this.llCounter = container;
    this.guideline = guideline;
    this.innerContainer = innerContainer;
    this.fourthText = tvBreakfast;
    this.tvChoosePlan = tvBreakfastLabel;
    this.tvDiscountPercentage = tvDinner;
    this.tvSocialProofing = tvLunch;
    this.tvTimer = tvSnacks;
    this.tvSweetToothFix = tvSweetToothFix;
    this.tvSweetToothFixLabel = tvSweetToothFixLabel;
    this.mcvCoupon = mcvCoupon;
    this.rootBanner = rootBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added manually afterwards, so bind gets the
    // LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.card_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding3 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run guideline, container, card, then the text views, coupon and banner. This order
      // decides which id is reported when several are absent.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root itself, cast without any lookup. A root that is not a LinearLayout throws
      // ClassCastException before any text view is checked.
      LinearLayout innerContainer = (LinearLayout) rootView;

      id = R.id.tvBreakfast;
      TextView tvBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakfast == null) {
        break missingId;
      }

      id = R.id.tvBreakfastLabel;
      TextView tvBreakfastLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakfastLabel == null) {
        break missingId;
      }

      id = R.id.tvDinner;
      TextView tvDinner = ViewBindings.findChildViewById(rootView, id);
      if (tvDinner == null) {
        break missingId;
      }

      id = R.id.tvLunch;
      TextView tvLunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLunch == null) {
        break missingId;
      }

      id = R.id.tvSnacks;
      TextView tvSnacks = ViewBindings.findChildViewById(rootView, id);
      if (tvSnacks == null) {
        break missingId;
      }

      id = R.id.tvSweetToothFix;
      TextView tvSweetToothFix = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetToothFix == null) {
        break missingId;
      }

      id = R.id.tvSweetToothFixLabel;
      TextView tvSweetToothFixLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetToothFixLabel == null) {
        break missingId;
      }

      id = R.id.card_list3_mcv_coupon;
      MaterialCardView mcvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (mcvCoupon == null) {
        break missingId;
      }

      id = R.id.card_list3_root_banner;

      LinearLayout rootBanner = ViewBindings.findChildViewById(rootView, id);

      if (rootBanner == null) {

        break missingId;

      }


      // innerContainer is passed twice, once as the binding root and once as the innerContainer
      // field, so both refer to one view.
      return new CardListBinding3(innerContainer, card, container, guideline,
          innerContainer, tvBreakfast, tvBreakfastLabel, tvDinner, tvLunch, tvSnacks,
          tvSweetToothFix, tvSweetToothFixLabel, mcvCoupon, rootBanner);
    }
    // id holds the id of the first view found missing. If only the banner is absent, the message
    // names card_list3_root_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
