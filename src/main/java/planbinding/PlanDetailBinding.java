package planbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.basic.R;
import com.obvivio.exoplayer.VideoPlayer;

/**
 * View binding of the plan detail fragment's layout (plan_detail_fragment.xml), the views that
 * PlanDetailFragment reads.
 */
public final class PlanDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final TextView bottomCta;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final View headerOverlay;
  @NonNull
  public final ImageView ivHeaderImage;
  @NonNull
  public final ImageView ivInitialImage;
  @NonNull
  public final LinearLayout llFeaturesParent;
  @NonNull
  public final RecyclerView rvFeatures;
  @NonNull
  public final RecyclerView rvPlanDetail;
  @NonNull
  public final LinearLayout titleContainer;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvPlanTagline;
  @NonNull
  public final TextView tvPlanTitle;
  @NonNull
  public final VideoPlayer videoView;
  private PlanDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull TextView bottomCta,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull View headerOverlay,
      @NonNull ImageView ivHeaderImage,
      @NonNull ImageView ivInitialImage,
      @NonNull LinearLayout llFeaturesParent,
      @NonNull RecyclerView rvFeatures,
      @NonNull RecyclerView rvPlanDetail,
      @NonNull LinearLayout titleContainer,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvPlanTagline,
      @NonNull TextView tvPlanTitle,
      @NonNull VideoPlayer videoView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomCta = bottomCta;
    this.collapsingToolbar = collapsingToolbar;
    this.headerOverlay = headerOverlay;
    this.ivHeaderImage = ivHeaderImage;
    this.ivInitialImage = ivInitialImage;
    this.llFeaturesParent = llFeaturesParent;
    this.rvFeatures = rvFeatures;
    this.rvPlanDetail = rvPlanDetail;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.tvPlanTagline = tvPlanTagline;
    this.tvPlanTitle = tvPlanTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomCta;
      TextView bottomCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomCta == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.headerOverlay;
      View headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.ivHeaderImage;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.ivInitialImage;
      ImageView ivInitialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInitialImage == null) {
        break missingId;
      }

      id = R.id.llFeaturesParent;
      LinearLayout llFeaturesParent = ViewBindings.findChildViewById(rootView, id);
      if (llFeaturesParent == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.rvPlanDetail;
      RecyclerView rvPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanDetail == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPlanTagline;
      TextView tvPlanTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTagline == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new PlanDetailBinding((CoordinatorLayout) rootView, appBar, bottomCta, collapsingToolbar, headerOverlay, ivHeaderImage, ivInitialImage, llFeaturesParent, rvFeatures, rvPlanDetail, titleContainer, toolbar, tvPlanTagline, tvPlanTitle, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
