/*
 * Binds the recycler_toolbar5 layout, a recycler view, toolbar and footer under a
 * CoordinatorLayout root, to typed fields. inflate builds the tree and passes its root to bind,
 * which exposes the root a second time as coordinatorLayout and looks up the three children by ID
 * in order. The first child absent stops the search with a NullPointerException naming its ID.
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

public final class RecyclerToolbarBinding5 implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; it is the root cast in bind, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View footerView;

  private RecyclerToolbarBinding5(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull View footerView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerToolbarBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerToolbarBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of parent; attaching with attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_toolbar5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerToolbarBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, because findChildViewById never returns the root; a root that is
      // not a CoordinatorLayout throws ClassCastException here before any missing-ID check.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the first missing view.
      id = R.id.resIdRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resIdToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.resIdFooter;
      // No cast, so a view of any type under this ID serves as the footer.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new RecyclerToolbarBinding5((CoordinatorLayout) rootView, coordinatorLayout,
          recyclerView, toolbar, footerView);
    }
    // With the recycler view absent, the message ends in id/resIdRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
