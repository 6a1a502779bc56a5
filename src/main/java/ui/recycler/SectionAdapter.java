/*
 * Abstract base that links section callbacks to RecyclerView.Adapter while disabling the adapter's
 * own item model. Item count and view type are 0, ids are NO_ID, binding does nothing and creating
 * a holder throws. Group and child binding with payloads fall back to the overloads without
 * payloads. Drop checks delegate to overridable methods that allow every drop by default.
 */
package ui.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import section.SectionAdapterCallbacks;

import java.util.List;

/**
 * This implementation of RecyclerView.Adapter is not supposed to be instantiated.
 */
public abstract class SectionAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements SectionAdapterCallbacks<GVH, CVH> {

  @Override
  public final long getItemId(int position) {
    return RecyclerView.NO_ID;
  }

  @Override
  public final int getItemCount() {
    return 0;
  }

  @Override
  public final int getItemViewType(int position) {
    return 0;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

  }

  @Override
  public void onBindGroupViewHolder(@NonNull GVH viewHolder, int groupPosition, int relativePosition, @NonNull List<Object> payloads) {
    onBindGroupViewHolder(viewHolder, groupPosition, relativePosition);
  }

  @Override
  public void onBindChildViewHolder(@NonNull CVH viewHolder, int groupPosition, int childPosition, int relativePosition, @NonNull List<Object> payloads) {
    onBindChildViewHolder(viewHolder, groupPosition, childPosition, relativePosition);
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // This method is final and always throws, so subclasses cannot create holders through this
    // adapter method.
    throw new IllegalStateException("This method should not be called");
  }

  @Override
  public boolean canDropGroup(int groupPosition, boolean across,
      @Nullable Object data) {
    // The data argument is ignored; only the group position and the across flag reach the check.
    return isGroupDropAllowed(groupPosition, across);
  }

  @Override
  public boolean canDropChild(int groupPosition, boolean across,
      @Nullable Object data) {
    return isChildDropAllowed(groupPosition, across);
  }

  @Override
  public boolean isGroupSticky(int groupPosition) {
    return false;
  }

  public boolean isGroupDropAllowed(int groupIndex, boolean across) {
    return true;
  }

  public boolean isChildDropAllowed(int childIndexInGroup, boolean across) {
    return true;
  }
}
