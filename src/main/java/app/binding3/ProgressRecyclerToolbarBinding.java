/*
 * Binds the progress_recycler_toolbar layout to typed fields: a progress bar, a recycler view, a
 * toolbar and a footer under a CoordinatorLayout root. inflate creates the tree, attaches it only
 * on request, then calls bind. bind finds the four children by ID in a fixed order and stops at
 * the first one absent with a NullPointerException naming it; otherwise it returns them with the
 * root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ProgressRecyclerToolbarBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View footerView;

  private ProgressRecyclerToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull View footerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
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
  public static ProgressRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.progress_recycler_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRecyclerToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first missing view.
    missingId: {
      id = R.id.resIdProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up under resIdProgressRecyclerView, not the resIdRecyclerView used by
      // RecyclerToolbarBinding5, so this layout's list needs that ID.
      id = R.id.resIdProgressRecyclerView;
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
      // The footer is not cast, so a view of any type with this ID is accepted.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ProgressRecyclerToolbarBinding((CoordinatorLayout) rootView, progressBar,
          recyclerView, toolbar, footerView);
    }
    // With the toolbar absent, the message ends in id/resIdToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
