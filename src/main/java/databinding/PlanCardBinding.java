package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.obvivio.plans_cards_ui.DiscountBannerView;
import ui.plans.ShimmerListBinding;

/**
 * Holds the views of the plan card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PlanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView bannerCard;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanOneLiner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerListBinding llPlanCoach;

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

  private PlanCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView bannerCard, @NonNull TextView tvPlanName, @NonNull TextView tvPlanDesc, @NonNull TextView tvPlanOneLiner, @NonNull RecyclerView recyclerView, @NonNull ShimmerListBinding llPlanCoach, @NonNull PlanFlipperBinding llPlanFlipper, @NonNull Button btnPlanExplore, @NonNull ViewFlipper avfPlanDiscount, @NonNull DiscountBannerView dbvPlanCardDiscount, @NonNull TextView tvPlanCardDiscount, @NonNull TextView tvPlanCardDiscountExpiry) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bannerCard;
      MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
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

      return new PlanCardBinding((LinearLayout) rootView, bannerCard, tvPlanName, tvPlanDesc, tvPlanOneLiner, recyclerView, binding_llPlanCoach, binding_llPlanFlipper, btnPlanExplore, avfPlanDiscount, dbvPlanCardDiscount, tvPlanCardDiscount, tvPlanCardDiscountExpiry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
