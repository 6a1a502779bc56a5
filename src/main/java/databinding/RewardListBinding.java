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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the reward list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RewardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final TextView tvRewardsHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout layoutHeaderContent;

  @NonNull
  public final View viewHeaderBackground;

  @NonNull
  public final View viewToolbarShadow;

  @NonNull
  public final View cdlMain;

  @NonNull
  public final FrameLayout layoutErrorState;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout layoutEmptyState;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final TextView tvEmptyStateTitle;

  @NonNull
  public final TextView tvEmptyStateMessage;

  @NonNull
  public final Button btnEmptyState;

  @NonNull
  public final ImageView ivErrorState;

  @NonNull
  public final TextView tvErrorStateTitle;

  @NonNull
  public final TextView tvErrorStateMessage;

  @NonNull
  public final Button btnErrorState;

  private RewardListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView rvReward, @NonNull TextView tvRewardsHeader, @NonNull Toolbar toolbar, @NonNull FrameLayout layoutHeaderContent, @NonNull View viewHeaderBackground, @NonNull View viewToolbarShadow, @NonNull View cdlMain, @NonNull FrameLayout layoutErrorState, @NonNull FrameLayout layoutLoading, @NonNull FrameLayout layoutEmptyState, @NonNull ImageView ivEmptyState, @NonNull TextView tvEmptyStateTitle, @NonNull TextView tvEmptyStateMessage, @NonNull Button btnEmptyState, @NonNull ImageView ivErrorState, @NonNull TextView tvErrorStateTitle, @NonNull TextView tvErrorStateMessage, @NonNull Button btnErrorState) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.rvReward = rvReward;
    this.tvRewardsHeader = tvRewardsHeader;
    this.toolbar = toolbar;
    this.layoutHeaderContent = layoutHeaderContent;
    this.viewHeaderBackground = viewHeaderBackground;
    this.viewToolbarShadow = viewToolbarShadow;
    this.cdlMain = cdlMain;
    this.layoutErrorState = layoutErrorState;
    this.layoutLoading = layoutLoading;
    this.layoutEmptyState = layoutEmptyState;
    this.ivEmptyState = ivEmptyState;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvEmptyStateMessage = tvEmptyStateMessage;
    this.btnEmptyState = btnEmptyState;
    this.ivErrorState = ivErrorState;
    this.tvErrorStateTitle = tvErrorStateTitle;
    this.tvErrorStateMessage = tvErrorStateMessage;
    this.btnErrorState = btnErrorState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_list_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rvReward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tvRewardsHeader;
      TextView tvRewardsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layoutHeaderContent;
      FrameLayout layoutHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderContent == null) {
        break missingId;
      }

      id = R.id.viewHeaderBackground;
      View viewHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBackground == null) {
        break missingId;
      }

      id = R.id.viewToolbarShadow;
      View viewToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarShadow == null) {
        break missingId;
      }

      id = R.id.cdlMain;
      View cdlMain = ViewBindings.findChildViewById(rootView, id);
      if (cdlMain == null) {
        break missingId;
      }

      id = R.id.layoutErrorState;
      FrameLayout layoutErrorState = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorState == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutEmptyState;
      FrameLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateTitle;
      TextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateMessage;
      TextView tvEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateMessage == null) {
        break missingId;
      }

      id = R.id.btnEmptyState;
      Button btnEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyState == null) {
        break missingId;
      }

      id = R.id.ivErrorState;
      ImageView ivErrorState = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorState == null) {
        break missingId;
      }

      id = R.id.tvErrorStateTitle;
      TextView tvErrorStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStateTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorStateMessage;
      TextView tvErrorStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStateMessage == null) {
        break missingId;
      }

      id = R.id.btnErrorState;
      Button btnErrorState = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorState == null) {
        break missingId;
      }

      return new RewardListBinding((LinearLayout) rootView, appBarLayout, rvReward, tvRewardsHeader, toolbar, layoutHeaderContent, viewHeaderBackground, viewToolbarShadow, cdlMain, layoutErrorState, layoutLoading, layoutEmptyState, ivEmptyState, tvEmptyStateTitle, tvEmptyStateMessage, btnEmptyState, ivErrorState, tvErrorStateTitle, tvErrorStateMessage, btnErrorState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
