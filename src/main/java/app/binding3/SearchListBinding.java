/*
 * Provides typed references to a search list layout: an error button, a result list, a search
 * view, a shimmer layout, a toolbar and a plain view. inflate builds the layout and passes the
 * root to bind, which looks up six ids in order and stops at the first missing one, reporting its
 * resource name in a NullPointerException. The root itself is kept only for getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchToolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutSearch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the plain View found under the v2 id; it is typed only as View, so anything more
   * specific needs a cast by the caller.
   */
  @NonNull
  public final View v2;

  private SearchListBinding(@NonNull CoordinatorLayout rootView, @NonNull Button errorButton,
      @NonNull RecyclerView list, @NonNull SearchView searchToolbar,
      @NonNull ShimmerFrameLayout shimmerLayoutSearch, @NonNull Toolbar toolbar,
      @NonNull View v2) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.list = list;
    this.searchToolbar = searchToolbar;
    this.shimmerLayoutSearch = shimmerLayoutSearch;
    this.toolbar = toolbar;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so it returns the layout root; the
    // optional addView afterwards attaches it and needs a non-null parent.
    View root = inflater.inflate(com.obvivio.basic.R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.errorButton;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.searchToolbar;
      // This is the appcompat SearchView, per the import; the generic lookup is cast at this
      // assignment, so a view of another class under this id throws ClassCastException here.
      SearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.shimmerLayoutSearch;
      ShimmerFrameLayout shimmerLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutSearch == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast to CoordinatorLayout fails with
      // ClassCastException for any other root type.
      return new SearchListBinding((CoordinatorLayout) rootView, errorButton, list, searchToolbar,
          shimmerLayoutSearch, toolbar, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
