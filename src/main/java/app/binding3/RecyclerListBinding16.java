/*
 * Wraps a layout whose root is itself a RecyclerView: bind checks that view for null and casts it,
 * and getRoot and the recyclerView field both return that one object.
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

public final class RecyclerListBinding16 implements ViewBinding {
  @NonNull
  private final RecyclerView rootRecycler;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerListBinding16(@NonNull RecyclerView rootRecycler,
      @NonNull RecyclerView recyclerView) {
    this.rootRecycler = rootRecycler;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootRecycler;
  }

  @NonNull
  public static RecyclerListBinding16 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the RecyclerView rather than the parent. A null
    // parent makes addView throw when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_list16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding16 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup; a root of any other type fails this cast with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new RecyclerListBinding16((RecyclerView) rootView, recyclerView);
  }
}
