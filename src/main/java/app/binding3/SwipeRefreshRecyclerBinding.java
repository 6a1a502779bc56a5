/*
 * Inflates or binds a CustomSwipeRefreshLayout root that wraps a CoordinatorLayout and a
 * RecyclerView. inflate builds R.layout.swipe_refresh_recycler and passes it to bind. bind looks
 * up the two children by id, reuses the root as refreshLayout, and throws naming the first missing
 * id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.CustomSwipeRefreshLayout;
import com.obvivio.basic.R;

public final class SwipeRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout root;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as root: bind assigns the cast root view here instead of looking up a child.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private SwipeRefreshRecyclerBinding(@NonNull CustomSwipeRefreshLayout root,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return root;
  }

  /**
   * During inflation, parent only supplies layout parameters. The view is added to parent
   * afterwards when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static SwipeRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_refresh_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRefreshRecyclerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.swipeCoordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached after both lookups succeed, so a root that is not a CustomSwipeRefreshLayout
      // throws ClassCastException here rather than a missing-id error.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView;

      return new SwipeRefreshRecyclerBinding((CustomSwipeRefreshLayout) rootView, coordinatorLayout,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
