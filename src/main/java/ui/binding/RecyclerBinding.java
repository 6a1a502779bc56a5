/*
 * Binds a FrameLayout-rooted layout that holds a FrameLayout and a RecyclerView to two final
 * fields. inflate creates the layout from LayoutIds.recycler detached, adds it to the parent on
 * request, and calls bind. bind returns the binding or throws naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.auth.LayoutIds;
import com.obvivio.auth.ViewIdRes;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frame = frame;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The ids come from ViewIdRes rather than R. They still have to be real resource ids,
      // because the failure path resolves them with getResourceName, which throws
      // Resources.NotFoundException for an unknown id.
      id = ViewIdRes.recyclerFrame;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ViewIdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding((FrameLayout) rootView, root, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that a non-null parent only supplies LayoutParams. The add below then
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
