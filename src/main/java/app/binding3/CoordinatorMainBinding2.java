/*
 * Wraps the coordinator_main layout: a CoordinatorLayout root holding a toolbar, a search view, a
 * swipe-refresh list, an empty-state group with title and message, a frame, an image and a
 * divider. Both inflate overloads end in bind, which resolves the ten required children in a fixed
 * order and stores them, together with the root, in final fields of one holder. The
 * single-argument inflate passes a null parent and no attachment, so the root gets no parent
 * layout params. If any child is absent, bind throws a NullPointerException naming the first
 * missing resource, and no holder is returned.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorMainBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View divider;

  private CoordinatorMainBinding2(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout frame, @NonNull ImageView image,
      @NonNull LinearLayout emptyState, @NonNull RecyclerView list,
      @NonNull SearchView searchView, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView emptyTitle, @NonNull TextView emptyMessage, @NonNull Toolbar toolbar,
      @NonNull View divider) {
    this.root = root;
    this.container = container;
    this.frame = frame;
    this.image = image;
    this.emptyState = emptyState;
    this.list = list;
    this.searchView = searchView;
    this.refresh = refresh;
    this.emptyTitle = emptyTitle;
    this.emptyMessage = emptyMessage;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorMainBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the attach branch below is skipped, so this form only produces a detached
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorMainBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than parent; the
    // manual addView below attaches it when asked.
    View root = inflater.inflate(R.layout.coordinator_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorMainBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Lookups run in field order, frame first and divider last; only the first missing id reaches
    // the error, so a layout lacking both list and toolbar reports list.
    missingId: {
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so a view of any class carrying the divider id satisfies this lookup;
      // for the other fields, a view of the wrong class under a matching id fails with
      // ClassCastException at the assignment.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CoordinatorMainBinding2((CoordinatorLayout) rootView, container, frame, image,
          emptyState, list, searchView, refresh, emptyTitle, emptyMessage, toolbar, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
