/*
 * Inflates a list screen made of a toolbar, a RecyclerView, a progress bar and a frame layout, and
 * resolves all four into final fields. IDs come from two classes: the layout ID from
 * ResourceIdsSecondary and every child view ID from ResourceIdsPrimary, so both must match the
 * inflated layout. inflate always delegates to bind, which stops at the first absent view and
 * throws a NullPointerException naming it.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ResourceIdsSecondary;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes toolbar before recyclerView, the reverse of the field order; bind passes them in this
   * parameter order.
   */
  private ToolbarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. attachToParent true needs a non-null parent for
    // the addView call that follows.
    View root = inflater.inflate(ResourceIdsSecondary.toolbarList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Checks run frameLayout, progress bar, toolbar, then RecyclerView. With the toolbar and
    // RecyclerView both absent, only the toolbar's resource name is reported.
    missingId: {
      id = ResourceIdsPrimary.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.listProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ToolbarListBinding((ConstraintLayout) rootView, frameLayout, progressBar, toolbar,
          recyclerView);
    }
    // The name is resolved through the root's resources, so the ID must be known to them;
    // otherwise getResourceName throws Resources.NotFoundException instead of the intended
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
