/*
 * Wraps a layout whose root view is itself a RecyclerView; no children are looked up. bind rejects
 * null, casts the view, and stores that one object as both the root and recyclerList.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding2 implements ViewBinding {
  @NonNull
  private final RecyclerView rootRecycler;

  @NonNull
  public final RecyclerView recyclerList;

  private RecyclerBinding2(@NonNull RecyclerView rootRecycler,
      @NonNull RecyclerView recyclerList) {
    this.rootRecycler = rootRecycler;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootRecycler;
  }

  @NonNull
  public static RecyclerBinding2 bind(@NonNull View rootView) {
    // With no id lookups there is no missing-id path, so a null root is the only case reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException at this cast.
    RecyclerView recyclerList = (RecyclerView) rootView;

    return new RecyclerBinding2((RecyclerView) rootView, recyclerList);
  }
}
