package app.binding3;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

/**
 * Binding for the workout set category screen: a collapsing header (image, avatar, title, toolbar) over the list of sets, with a shimmer while it loads.
 */
public final class CollapsingShimmerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final View avatar;

  @NonNull
  public final CircularRevealFrameLayout circularRevealLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View overlay;

  private CollapsingShimmerBinding(@NonNull final CoordinatorLayout rootView, @NonNull final AppBarLayout appBar, @NonNull final ImageView topImage, @NonNull final View avatar, @NonNull final CircularRevealFrameLayout circularRevealLayout, @NonNull final TextView titleText, @NonNull final Toolbar toolbar, @NonNull final FrameLayout contentLayout, @NonNull final ShimmerFrameLayout shimmerLayout, @NonNull final RecyclerView recyclerView, @NonNull final View overlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.topImage = topImage;
    this.avatar = avatar;
    this.circularRevealLayout = circularRevealLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingShimmerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingShimmerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.workout_sets_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingShimmerBinding bind(@NonNull final View rootView) {
    final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
    if (appBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appBar)));
    }
    final ImageView topImage = ViewBindings.findChildViewById(rootView, R.id.topImage);
    if (topImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topImage)));
    }
    final View avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    if (avatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.avatar)));
    }
    final CircularRevealFrameLayout circularRevealLayout = ViewBindings.findChildViewById(rootView, R.id.circularRevealLayout);
    if (circularRevealLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.circularRevealLayout)));
    }
    final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
    }
    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    final FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contentLayout)));
    }
    final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
    if (shimmerLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.shimmerLayout)));
    }
    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
    }
    final View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
    if (overlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.overlay)));
    }
    return new CollapsingShimmerBinding((CoordinatorLayout) rootView, appBar, topImage, avatar, circularRevealLayout, titleText, toolbar, contentLayout, shimmerLayout, recyclerView, overlay);
  }
}
