package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the reward details layout (activity_reward_details), found once at bind
 * time; every field is non-null after construction.
 */
public final class ActivityRewardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button btnClaimWithGpay;

  @NonNull
  public final CardView cvDetails;

  @NonNull
  public final ImageView ivGiftBoxBackDrop;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvEarnMsg;

  @NonNull
  public final LinearLayout layoutPendingInfo;

  @NonNull
  public final LinearLayout layoutRedeemedInfo;

  @NonNull
  public final TextView tvRewardDesc;

  private ActivityRewardDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button btnClaimWithGpay, @NonNull CardView cvDetails, @NonNull ImageView ivGiftBoxBackDrop, @NonNull ImageView ivSuccess, @NonNull TextView tvHeader, @NonNull TextView tvEarnMsg, @NonNull LinearLayout layoutPendingInfo, @NonNull LinearLayout layoutRedeemedInfo, @NonNull TextView tvRewardDesc) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnClaimWithGpay = btnClaimWithGpay;
    this.cvDetails = cvDetails;
    this.ivGiftBoxBackDrop = ivGiftBoxBackDrop;
    this.ivSuccess = ivSuccess;
    this.tvHeader = tvHeader;
    this.tvEarnMsg = tvEarnMsg;
    this.layoutPendingInfo = layoutPendingInfo;
    this.layoutRedeemedInfo = layoutRedeemedInfo;
    this.tvRewardDesc = tvRewardDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btn_claim_with_gpay;
      Button btnClaimWithGpay = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimWithGpay == null) {
        break missingId;
      }

      id = R.id.cv_details;
      CardView cvDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvDetails == null) {
        break missingId;
      }

      id = R.id.iv_gift_box_back_drop;
      ImageView ivGiftBoxBackDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBoxBackDrop == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv_reward_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_reward_earn_msg;
      TextView tvEarnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnMsg == null) {
        break missingId;
      }

      id = R.id.layout_pending_info;
      LinearLayout layoutPendingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPendingInfo == null) {
        break missingId;
      }

      id = R.id.layout_redeemed_info;
      LinearLayout layoutRedeemedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemedInfo == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      return new ActivityRewardDetailsBinding((LinearLayout) rootView, toolbar, btnClaimWithGpay, cvDetails, ivGiftBoxBackDrop, ivSuccess, tvHeader, tvEarnMsg, layoutPendingInfo, layoutRedeemedInfo, tvRewardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
