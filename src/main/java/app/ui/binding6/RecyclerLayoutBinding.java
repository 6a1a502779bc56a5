/*
 * Binds the recycler_layout views: a title, a progress bar, a RecyclerView and an included header
 * that gets its own ImageTextBinding2. inflate passes its root to bind. bind resolves the children
 * one by one, delegates the header's children to the nested binding, and throws naming the first
 * missing ID. The root is exposed twice, through getRoot and as viewsRoot.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.binding3.ImageTextBinding2;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included header, not a view; reach the header's own views through it.
   */
  @NonNull
  public final ImageTextBinding2 header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The root itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout viewsRoot;

  private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextBinding2 header, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull ConstraintLayout viewsRoot) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.title = title;
    this.viewsRoot = viewsRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast runs after the title lookup, so a missing title is reported even if the root has
      // the wrong type.
      ConstraintLayout viewsRoot = (ConstraintLayout) rootView;

      id = R.id.header;
      // Only the included layout's root is found here by ID.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // ImageTextBinding2.bind resolves the header's children, so a failure inside it comes from
      // that call and not from this method's break path.
      ImageTextBinding2 binding_header = ImageTextBinding2.bind(header);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RecyclerLayoutBinding((ConstraintLayout) rootView, binding_header, progressBar,
          recyclerView, title, viewsRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever ID failed last: title, header, recyclerView or progressBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
