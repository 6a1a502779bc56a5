package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity referral v2 layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityReferralV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseApplyCode;

  @NonNull
  public final Button btnApplyCode;

  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout llApplyCode;

  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final TextView tvApplyCodeError;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView rvReferral;

  private ActivityReferralV2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCloseApplyCode, @NonNull Button btnApplyCode, @NonNull LayoutErrorBinding layoutError, @NonNull LayoutHeaderBinding layoutHeader, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clContent, @NonNull LinearLayout llApplyCode, @NonNull EditText etReferralCode, @NonNull TextView tvApplyCodeError, @NonNull ImageView ivHeader, @NonNull RecyclerView rvReferral) {
    this.rootView = rootView;
    this.btnCloseApplyCode = btnCloseApplyCode;
    this.btnApplyCode = btnApplyCode;
    this.layoutError = layoutError;
    this.layoutHeader = layoutHeader;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.clContent = clContent;
    this.llApplyCode = llApplyCode;
    this.etReferralCode = etReferralCode;
    this.tvApplyCodeError = tvApplyCodeError;
    this.ivHeader = ivHeader;
    this.rvReferral = rvReferral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_referral_v2_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralV2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnCloseApplyCode;
      Button btnCloseApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApplyCode == null) {
        break missingId;
      }

      id = R.id.btnApplyCode;
      Button btnApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCode == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      LayoutErrorBinding binding_layoutError = LayoutErrorBinding.bind(layoutError);

      id = R.id.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.llApplyCode;
      LinearLayout llApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (llApplyCode == null) {
        break missingId;
      }

      id = R.id.etReferralCode;
      EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }

      id = R.id.tvApplyCodeError;
      TextView tvApplyCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCodeError == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rvReferral;
      RecyclerView rvReferral = ViewBindings.findChildViewById(rootView, id);
      if (rvReferral == null) {
        break missingId;
      }

      return new ActivityReferralV2Binding((LinearLayout) rootView, btnCloseApplyCode, btnApplyCode, binding_layoutError, binding_layoutHeader, toolbar, appBar, clContent, llApplyCode, etReferralCode, tvApplyCodeError, ivHeader, rvReferral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
