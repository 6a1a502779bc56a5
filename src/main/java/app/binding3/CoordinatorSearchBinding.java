/*
 * Binds the coordinator search layout, whose root CoordinatorLayout holds a content frame, a
 * search view, a toolbar and a divider. bind casts the root first, then finds the four children in
 * order and throws a NullPointerException naming the first id not found. inflate reaches bind
 * after inflating the layout and, if asked, attaching it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Same object as the private root, because bind fills both from the one cast of rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View divider;

  private CoordinatorSearchBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout contentFrame,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.coordinator = coordinator;
    this.contentFrame = contentFrame;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CoordinatorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached and added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coordinator_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorSearchBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another class throws ClassCastException and no
    // child is searched.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Ids are matched exactly, so toolbar2 and divider2 here are distinct from the toolbar and
      // divider ids that GuidelineScrollBinding searches.
      id = R.id.toolbar2;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CoordinatorSearchBinding((CoordinatorLayout) rootView, coordinator, contentFrame,
          searchView, toolbar, divider);
    }
    // Reached only by a break, with id naming the child that failed; the root itself can never be
    // reported this way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
