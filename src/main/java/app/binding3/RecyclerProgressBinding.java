/*
 * Binds the recycler_progress layout, a FrameLayout holding a RecyclerView and a ProgressBar, so
 * callers reach both through typed fields instead of lookups. inflate produces the tree and passes
 * its root to bind, which checks both children in turn and either returns the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressBar simpleProgressBar;

  private RecyclerProgressBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler,
      @NonNull ProgressBar simpleProgressBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.simpleProgressBar = simpleProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the returned root is detached and the caller adds it later; with
   * true the parent, which must then be non-null, receives it at the end of its child list.
   */
  @NonNull
  public static RecyclerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Only reached when recycler was found, so a layout lacking both views reports recycler.
      id = R.id.simpleProgressBar;
      ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgressBar == null) {
        break missingId;
      }

      return new RecyclerProgressBinding((FrameLayout) rootView, recycler, simpleProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
