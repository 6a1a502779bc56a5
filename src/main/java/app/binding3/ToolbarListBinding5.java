/*
 * Binds the toolbar_list5 layout, whose root is a CoordinatorLayout holding an action button, a
 * content frame, a progress bar, a RecyclerView, a toolbar and a divider. The two inflate
 * overloads build the layout and hand the root to bind, and bind can also be called on a view
 * inflated elsewhere. Lookups run in a fixed order and stop at the first missing ID, which the
 * exception then names. The container field is the root itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarListBinding5 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button actionButton;

  /**
   * The same instance as root, so getRoot() and container refer to one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain View type, so any view with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private ToolbarListBinding5(@NonNull CoordinatorLayout root, @NonNull Button actionButton,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout contentFrame,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull View divider) {
    this.root = root;
    this.actionButton = actionButton;
    this.container = container;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarListBinding5 bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.toolbarListActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is also the container. This cast runs after the action button lookup, so a
      // missing button is reported before a wrong root type raises ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbarListContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbarListProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Uses R.id.toolbar, the same resource name that ButtonBarBinding2 looks up, so both layouts
      // must keep that exact ID.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarListDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ToolbarListBinding5((CoordinatorLayout) rootView, actionButton, container,
          contentFrame, progressBar, recyclerView, toolbar, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params. The root is
    // added to parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_list5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
