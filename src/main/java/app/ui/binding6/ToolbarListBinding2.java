/*
 * Binds the toolbar_list layout: a ConstraintLayout root with a frame container, a nested scroll
 * view, a RecyclerView, an empty-state text view and a toolbar. The layout id is read from
 * ResourceIdsSecondary and each child id from ResourceIdsPrimary. inflate builds the tree and bind
 * resolves the five children in order, throwing with the resource name of the first one missing.
 * Callers therefore get either a complete binding or an exception.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ResourceIdsSecondary;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound from the fragment_container id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the txt_empty id.
   */
  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarListBinding2(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout container,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView emptyText, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches afterwards when asked, and
    // needs a non-null parent then.
    View root = inflater.inflate(ResourceIdsSecondary.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIdsPrimary.fragment_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.txt_empty;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Several fields come from ids named differently, for example recyclerView from recycler and
      // scrollView from nestedScrollView, so renaming an id in the layout means changing its
      // lookup above, not the field.
      return new ToolbarListBinding2((ConstraintLayout) rootView, container, scrollView,
          recyclerView, emptyText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
