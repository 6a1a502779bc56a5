/*
 * Binds a screen rooted in a ConstraintLayout that holds a RecyclerView, a toolbar and a divider
 * view. inflate creates the view tree from the list toolbar layout and hands the root to bind,
 * which resolves the three children in order and throws on the first absent one. It has the same
 * shape as RecyclerToolbarBinding but reads the ids listRecyclerView and listToolbar, while
 * sharing toolbarDivider.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final Toolbar listToolbar;

  @NonNull
  public final View toolbarDivider;

  private ListToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listRecyclerView,
      @NonNull Toolbar listToolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.listRecyclerView = listRecyclerView;
    this.listToolbar = listToolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so root is the inflated layout root; when attaching is
    // asked for, it happens with addView next.
    View root = inflater.inflate(R.layout.list_toolbar, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // With three lookups, id ends as listRecyclerView, listToolbar or toolbarDivider, whichever
    // came back null first.
    missingId: {
      id = R.id.listRecyclerView;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.listToolbar;
      Toolbar listToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so the returned fields and getRoot()
      // are all non-null.
      return new ListToolbarBinding((ConstraintLayout) rootView, listRecyclerView, listToolbar,
          toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
