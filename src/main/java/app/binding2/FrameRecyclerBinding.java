/*
 * Binds a list screen made of a FrameLayout container, a RecyclerView, an empty-state text and a
 * divider view. bind looks up the four children in that order and throws a NullPointerException
 * naming the first missing one. The root is kept as a plain View and never cast, so bind accepts a
 * root of any type as long as the four children are found beneath it.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class FrameRecyclerBinding implements ViewBinding {
  /**
   * Typed as View because bind passes the root through uncast; getRoot returns this same object.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final View divider;

  private FrameRecyclerBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView emptyText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The divider is only required to be some View, so any widget type with this ID satisfies
      // the lookup.
      id = R.id.listDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FrameRecyclerBinding(rootView, container, recyclerView, emptyText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
