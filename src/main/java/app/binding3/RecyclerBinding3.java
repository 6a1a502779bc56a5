/*
 * Wraps a layout whose only view is a RecyclerView at the root. bind does no child lookups, and
 * inflate builds the recycler3 layout and then passes its root to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class RecyclerBinding3 implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  /**
   * The same object as root, since the root view itself is the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding3(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerBinding3 bind(@NonNull View rootView) {
    // The check is explicit because @NonNull does not stop a null argument at run time; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new RecyclerBinding3((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static RecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
