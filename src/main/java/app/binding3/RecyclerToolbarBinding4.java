/*
 * Binds the recycler_toolbar4 layout, a CoordinatorLayout root with a RecyclerView, a toolbar and
 * an auxiliary view. inflate creates the tree and passes its root to bind. bind finds the three
 * children by id in that order and builds the binding, or throws naming the first one missing.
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

public final class RecyclerToolbarBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar listToolbar;

  @NonNull
  public final View auxiliaryView;

  private RecyclerToolbarBinding4(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar listToolbar, @NonNull View auxiliaryView) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.listToolbar = listToolbar;
    this.auxiliaryView = auxiliaryView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerToolbarBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with a
      // ClassCastException before any missing child can be reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.listToolbar;
      Toolbar listToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listToolbar == null) {
        break missingId;
      }

      id = R.id.auxiliaryView;
      // Typed only as View, so any view class with this id is accepted.
      View auxiliaryView = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryView == null) {
        break missingId;
      }

      return new RecyclerToolbarBinding4((CoordinatorLayout) rootView, coordinator, recyclerView,
          listToolbar, auxiliaryView);
    }
    // If only auxiliaryView is absent, id still equals R.id.auxiliaryView here, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerToolbarBinding4 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root into
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerToolbarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_toolbar4, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
