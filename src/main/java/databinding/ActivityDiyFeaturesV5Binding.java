package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.obvivio.base.widgets.BaseSpinner;
import com.obvivio.basic.R;
import com.obvivio.exoplayer.VideoPlayer;

/**
 * Holds the views of the activity diy features v5 layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityDiyFeaturesV5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final ImageView ivInitialImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View featuresOverlay;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final VideoPlayer videoView;

  @NonNull
  public final View headerGradient;

  @NonNull
  public final View buyBarBackground;

  @NonNull
  public final BaseSpinner spinnerMonths;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPlanSubtitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View bottomBar;

  private ActivityDiyFeaturesV5Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFeatures, @NonNull RecyclerView rvPlans, @NonNull ImageView ivInitialImage, @NonNull Toolbar toolbar, @NonNull View featuresOverlay, @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivHeaderImage, @NonNull VideoPlayer videoView, @NonNull View headerGradient, @NonNull View buyBarBackground, @NonNull BaseSpinner spinnerMonths, @NonNull Button btnBuy, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView tvPlanTitle, @NonNull TextView tvPlanSubtitle, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout titleContainer, @NonNull View loadingView, @NonNull View bottomBar) {
    this.rootView = rootView;
    this.rvFeatures = rvFeatures;
    this.rvPlans = rvPlans;
    this.ivInitialImage = ivInitialImage;
    this.toolbar = toolbar;
    this.featuresOverlay = featuresOverlay;
    this.coordinatorLayout = coordinatorLayout;
    this.ivHeaderImage = ivHeaderImage;
    this.videoView = videoView;
    this.headerGradient = headerGradient;
    this.buyBarBackground = buyBarBackground;
    this.spinnerMonths = spinnerMonths;
    this.btnBuy = btnBuy;
    this.collapsingToolbar = collapsingToolbar;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPlanSubtitle = tvPlanSubtitle;
    this.appBarLayout = appBarLayout;
    this.titleContainer = titleContainer;
    this.loadingView = loadingView;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyFeaturesV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyFeaturesV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_features_v5_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyFeaturesV5Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.rvPlans;
      RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPlans == null) {
        break missingId;
      }

      id = R.id.ivInitialImage;
      ImageView ivInitialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInitialImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.featuresOverlay;
      View featuresOverlay = ViewBindings.findChildViewById(rootView, id);
      if (featuresOverlay == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ivHeaderImage;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.headerGradient;
      View headerGradient = ViewBindings.findChildViewById(rootView, id);
      if (headerGradient == null) {
        break missingId;
      }

      id = R.id.buyBarBackground;
      View buyBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyBarBackground == null) {
        break missingId;
      }

      id = R.id.spinnerMonths;
      BaseSpinner spinnerMonths = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonths == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPlanSubtitle;
      TextView tvPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new ActivityDiyFeaturesV5Binding((LinearLayout) rootView, rvFeatures, rvPlans, ivInitialImage, toolbar, featuresOverlay, coordinatorLayout, ivHeaderImage, videoView, headerGradient, buyBarBackground, spinnerMonths, btnBuy, collapsingToolbar, tvPlanTitle, tvPlanSubtitle, appBarLayout, titleContainer, loadingView, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
