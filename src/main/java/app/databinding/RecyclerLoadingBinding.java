/*
 * Binds the recycler_loading layout, a ConstraintLayout root holding a progress bar and a
 * RecyclerView. inflate creates the tree and hands it to bind. bind finds both children by ID and
 * throws naming the first one missing, so callers only ever receive a binding with both views
 * present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerLoadingBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.layout = layout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root is inflated detached, using parent only for layout params, and added via addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.recycler_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull final View rootView) {
    // id holds the ID being looked up. If loadingProgressBar is missing, the break leaves id at
    // that value and recyclerView is not searched.
    int id;
    missingId: {
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.loadingProgressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding((ConstraintLayout) rootView, layout, progressBar, recyclerView);
    }
    // getResourceName yields the full resource name reported in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
