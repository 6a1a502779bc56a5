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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity reward details layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityRewardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button btnClaimWithGpay;

  @NonNull
  public final MaterialCardView cvDetails;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView layoutPendingInfo;

  @NonNull
  public final TextView layoutRedeemedInfo;

  @NonNull
  public final ImageView ivGiftBoxBackDrop;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvEarnMsg;

  @NonNull
  public final TextView tvRewardDesc;

  private ActivityRewardDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button btnClaimWithGpay, @NonNull MaterialCardView cvDetails, @NonNull TextView tvHeader, @NonNull TextView layoutPendingInfo, @NonNull TextView layoutRedeemedInfo, @NonNull ImageView ivGiftBoxBackDrop, @NonNull ImageView ivSuccess, @NonNull TextView tvEarnMsg, @NonNull TextView tvRewardDesc) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnClaimWithGpay = btnClaimWithGpay;
    this.cvDetails = cvDetails;
    this.tvHeader = tvHeader;
    this.layoutPendingInfo = layoutPendingInfo;
    this.layoutRedeemedInfo = layoutRedeemedInfo;
    this.ivGiftBoxBackDrop = ivGiftBoxBackDrop;
    this.ivSuccess = ivSuccess;
    this.tvEarnMsg = tvEarnMsg;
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
    View root = inflater.inflate(R.layout.activity_reward_details_databinding, parent, false);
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

      id = R.id.btnClaimWithGpay;
      Button btnClaimWithGpay = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimWithGpay == null) {
        break missingId;
      }

      id = R.id.cvDetails;
      MaterialCardView cvDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvDetails == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.layoutPendingInfo;
      TextView layoutPendingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPendingInfo == null) {
        break missingId;
      }

      id = R.id.layoutRedeemedInfo;
      TextView layoutRedeemedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemedInfo == null) {
        break missingId;
      }

      id = R.id.ivGiftBoxBackDrop;
      ImageView ivGiftBoxBackDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBoxBackDrop == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvEarnMsg;
      TextView tvEarnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnMsg == null) {
        break missingId;
      }

      id = R.id.tvRewardDesc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      return new ActivityRewardDetailsBinding((LinearLayout) rootView, toolbar, btnClaimWithGpay, cvDetails, tvHeader, layoutPendingInfo, layoutRedeemedInfo, ivGiftBoxBackDrop, ivSuccess, tvEarnMsg, tvRewardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
