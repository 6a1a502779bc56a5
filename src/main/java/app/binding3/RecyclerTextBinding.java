/*
 * Binds a ConstraintLayout section holding a RecyclerView, a title TextView and a divider View,
 * found by recyclerView, listTitle and divider. inflate builds the recycler_text layout and
 * delegates to bind. The root object fills both rootView and contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View divider;

  private RecyclerTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final RecyclerView recyclerView,
      @NonNull final TextView textView, @NonNull final View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull final View rootView) {
    // The cast happens before the labeled block, so a wrong root type fails with
    // ClassCastException before any child is searched for.
    final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    int id = R.id.recyclerView;
    missingId: {
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;

      id = R.id.listTitle;
      final TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) break missingId;

      // The divider is held as a plain View, so any view type with that id passes the lookup.
      id = R.id.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;

      // Arguments follow the constructor order of root, contentLayout, recyclerView, textView and
      // divider; contentLayout is the root passed a second time.
      return new RecyclerTextBinding(contentLayout, contentLayout, recyclerView, textView, divider);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // When attachToParent is true the view is added to parent after inflation, which requires a
    // non-null parent.
    final View root = inflater.inflate(R.layout.recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
