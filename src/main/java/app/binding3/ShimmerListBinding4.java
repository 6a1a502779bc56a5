/*
 * Wraps a CoordinatorLayout-rooted list screen: an app bar with a toolbar, a RecyclerView, a
 * ShimmerFrameLayout, a divider view, and two included sub-layouts bound through
 * LinearButtonImageBinding and RecyclerListBinding16. Both inflate overloads go through bind. bind
 * looks up the seven children in a fixed order, starting with the included toolbar content, and
 * binds each included child as soon as it is found. A missing child aborts with a
 * NullPointerException naming its id; the root is cast to CoordinatorLayout only when the holder
 * is built.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ShimmerListBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Holds the LinearButtonImageBinding built from the child under R.id.XJ, not the child view.
   */
  @NonNull
  public final LinearButtonImageBinding listContent;

  /**
   * Typed as plain View, so any view class under R.id.RF0 satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the RecyclerListBinding16 built from the child under R.id.F.
   */
  @NonNull
  public final RecyclerListBinding16 toolbarContent;

  private ShimmerListBinding4(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull LinearButtonImageBinding listContent,
      @NonNull View divider, @NonNull RecyclerListBinding16 toolbarContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
    this.listContent = listContent;
    this.divider = divider;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; a true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.f3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The included toolbar content is looked up first, so a layout lacking it fails immediately
      // with R.id.F's name.
      id = R.id.F;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // The nested binding is built before any other lookup, so it is built even if the app bar or
      // a later child is missing.
      RecyclerListBinding16 binding_toolbarContent = RecyclerListBinding16.bind(toolbarContent);

      id = R.id.V;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.XJ;
      View listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }
      // As with the toolbar content, the included list content is bound as soon as its view is
      // found.
      LinearButtonImageBinding binding_listContent = LinearButtonImageBinding.bind(listContent);

      id = R.id.JW;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.WY;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.L40;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.RF0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The two nested bindings go to separate constructor positions, listContent in sixth place
      // and toolbarContent last, so the argument order differs from the lookup order.
      return new ShimmerListBinding4((CoordinatorLayout) rootView, appBar, toolbar, recyclerView,
          shimmerView, binding_listContent, divider, binding_toolbarContent);
    }
    // For example, if R.id.F is present but R.id.V is not, the toolbar binding is already built,
    // id is R.id.V, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
