/*
 * Wraps shimmer_toolbar3, a CoordinatorLayout screen with an app bar, a toolbar, a title text, a
 * list, a shimmer layout, an included skeleton layout and one extra view. inflate creates the tree
 * and passes its root to bind. bind looks up each child in order and binds the include through
 * LinearButtonImageBinding. It returns a fully filled binding or throws naming the first id not
 * found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ShimmerToolbarBinding3 implements ViewBinding {
  /**
   * Set from the root passed to bind. No public field refers to it, so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding for the included skeleton layout; the raw included view is not kept.
   */
  @NonNull
  public final LinearButtonImageBinding skeletonInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View extraView;

  private ShimmerToolbarBinding3(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull LinearButtonImageBinding skeletonInclude,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull View extraView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.skeletonInclude = skeletonInclude;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Called with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ShimmerToolbarBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerToolbarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added only after inflation succeeds, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.shimmer_toolbar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerToolbarBinding3 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order with id updated first. A layout lacking only the toolbar
    // therefore throws after the app bar, include, list and shimmer layout have all been found,
    // and the message names shimmerToolbarToolbar.
    missingId: {
      id = R.id.shimmerToolbarAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.shimmerToolbarSkeletonInclude;
      View skeletonInclude = ViewBindings.findChildViewById(rootView, id);
      if (skeletonInclude == null) {
        break missingId;
      }
      // The include's own bind runs as soon as it is found, before the list and later views are
      // checked.
      LinearButtonImageBinding binding1 = LinearButtonImageBinding.bind(skeletonInclude);

      id = R.id.shimmerToolbarRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerToolbarShimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmerToolbarToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shimmerToolbarTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shimmerToolbarExtraView;
      // Typed as plain View, so any view class with this id satisfies the check.
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is done last, so a root of another type throws
      // ClassCastException only after every child has been found.
      return new ShimmerToolbarBinding3((CoordinatorLayout) rootView, appBar, binding1, recyclerView,
          shimmerLayout, toolbar, titleText, extraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
