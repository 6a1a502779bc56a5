/*
 * Binds the toolbar_include layout, a CoordinatorLayout root with a toolbar, a recycler, a divider
 * and two included sub-layouts. inflate supplies the root to bind, which finds each view by id.
 * The two include roots are passed to ImageThreeTextBinding.bind and ImageTextBinding19.bind and
 * stored as those nested bindings. The first missing id ends bind with a NullPointerException
 * naming it.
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
import com.obvivio.basic.R;

public final class ToolbarIncludeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the header include's root, not the raw view.
   */
  @NonNull
  public final ImageThreeTextBinding headerInclude;

  @NonNull
  public final ImageTextBinding19 footerInclude;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarIncludeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageThreeTextBinding headerInclude, @NonNull ImageTextBinding19 footerInclude,
      @NonNull View dividerView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarIncludeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.resIdHeaderInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The header's nested bind runs before the footer is looked up, so anything it throws comes
      // before any check of the later ids.
      ImageThreeTextBinding binding_headerInclude = ImageThreeTextBinding.bind(headerInclude);

      id = R.id.resIdFooterInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      ImageTextBinding19 binding_footerInclude = ImageTextBinding19.bind(footerInclude);

      // Lookup order is header, footer, recycler, toolbar, divider, and it decides which id the
      // error reports when several are absent. For example, with both toolbar and divider missing,
      // only resIdIncludeToolbar is named.
      id = R.id.resIdIncludeRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resIdIncludeToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.resIdDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every lookup has succeeded.
      return new ToolbarIncludeBinding((CoordinatorLayout) rootView, binding_headerInclude,
          binding_footerInclude, dividerView, recyclerView, toolbar);
    }
    // id still holds the last assigned value, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
