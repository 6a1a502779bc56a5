/*
 * Holds typed references to the views of the meal_plan_card layout, either by inflating it or by
 * binding an existing root. bind looks up thirteen child views by id in a fixed order and wraps
 * the two included layouts in their own binding classes. If an id is missing, it throws
 * NullPointerException naming the first missing one. inflate never attaches during inflation and
 * adds the root to the parent afterwards only when asked.
 */
package ui.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;
import com.obvivio.plans_cards_ui.DiscountBannerView;
import databinding.PlanFlipperBinding;

/**
 * Views of the meal plan card, the second plan card form that PlanCardRenderer fills like the plan card; looked up once
 * at bind time, each non-null afterwards.
 */
public final class MealPlanCardBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top view must be one, or a
   * ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanOneLiner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding; reach the included views through ShimmerListBinding's fields.
   */
  @NonNull
  public final ShimmerListBinding llPlanCoach;

  /**
   * A nested binding for the included flipper layout, made by PlanFlipperBinding.bind.
   */
  @NonNull
  public final PlanFlipperBinding llPlanFlipper;

  @NonNull
  public final Button btnPlanExplore;

  @NonNull
  public final ViewFlipper avfPlanDiscount;

  @NonNull
  public final DiscountBannerView dbvPlanCardDiscount;

  @NonNull
  public final TextView tvPlanCardDiscount;

  @NonNull
  public final TextView tvPlanCardDiscountExpiry;

  @NonNull
  public final RoundedImageView avatarImage;

  /**
   * The constructor is private and only bind calls it, and only after every lookup succeeded, so
   * no field is ever null.
   */
  private MealPlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bannerCard, @NonNull TextView tvPlanName, @NonNull TextView tvPlanDesc, @NonNull TextView tvPlanOneLiner, @NonNull RecyclerView recyclerView, @NonNull ShimmerListBinding llPlanCoach, @NonNull PlanFlipperBinding llPlanFlipper, @NonNull Button btnPlanExplore, @NonNull ViewFlipper avfPlanDiscount, @NonNull DiscountBannerView dbvPlanCardDiscount, @NonNull TextView tvPlanCardDiscount, @NonNull TextView tvPlanCardDiscountExpiry, @NonNull RoundedImageView avatarImage) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.tvPlanName = tvPlanName;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanOneLiner = tvPlanOneLiner;
    this.recyclerView = recyclerView;
    this.llPlanCoach = llPlanCoach;
    this.llPlanFlipper = llPlanFlipper;
    this.btnPlanExplore = btnPlanExplore;
    this.avfPlanDiscount = avfPlanDiscount;
    this.dbvPlanCardDiscount = dbvPlanCardDiscount;
    this.tvPlanCardDiscount = tvPlanCardDiscount;
    this.tvPlanCardDiscountExpiry = tvPlanCardDiscountExpiry;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater does not apply the layout params declared on the XML root.
   */
  @NonNull
  public static MealPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so a given parent supplies only layout params here. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.meal_plan_card, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlanCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // A labeled block. Any null lookup jumps past the return to the error code after the block.
    missingId: {
      id = R.id.bannerCard;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tvPlanDesc;
      TextView tvPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tvPlanOneLiner;
      TextView tvPlanOneLiner = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanOneLiner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llPlanCoach;
      // Looked up as a plain View because it is an included layout. ShimmerListBinding.bind then
      // throws its own error if one of its two children is missing.
      View llPlanCoach = ViewBindings.findChildViewById(rootView, id);
      if (llPlanCoach == null) {
        break missingId;
      }
      ShimmerListBinding binding_llPlanCoach = ShimmerListBinding.bind(llPlanCoach);

      id = R.id.llPlanFlipper;
      View llPlanFlipper = ViewBindings.findChildViewById(rootView, id);
      if (llPlanFlipper == null) {
        break missingId;
      }
      PlanFlipperBinding binding_llPlanFlipper = PlanFlipperBinding.bind(llPlanFlipper);

      id = R.id.btnPlanExplore;
      Button btnPlanExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanExplore == null) {
        break missingId;
      }

      id = R.id.avfPlanDiscount;
      ViewFlipper avfPlanDiscount = ViewBindings.findChildViewById(rootView, id);
      if (avfPlanDiscount == null) {
        break missingId;
      }

      id = R.id.dbvPlanCardDiscount;
      DiscountBannerView dbvPlanCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (dbvPlanCardDiscount == null) {
        break missingId;
      }

      id = R.id.tvPlanCardDiscount;
      TextView tvPlanCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCardDiscount == null) {
        break missingId;
      }

      id = R.id.tvPlanCardDiscountExpiry;
      TextView tvPlanCardDiscountExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCardDiscountExpiry == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new MealPlanCardBinding((ConstraintLayout) rootView, bannerCard, tvPlanName, tvPlanDesc, tvPlanOneLiner, recyclerView, binding_llPlanCoach, binding_llPlanFlipper, btnPlanExplore, avfPlanDiscount, dbvPlanCardDiscount, tvPlanCardDiscount, tvPlanCardDiscountExpiry, avatarImage);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind or inflate need no try.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
