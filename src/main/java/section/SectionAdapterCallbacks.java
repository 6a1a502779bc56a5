package section;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What a sectioned list adapter answers: its groups and the children of each group, their ids,
 * view holders and binding, and whether a group or child may be dropped or a group sticks.
 */
public interface SectionAdapterCallbacks<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> {

    int getGroupCount();

    int getChildCount(int groupPosition);

    long getGroupId(int groupPosition);

    long getChildId(int groupPosition, int childPosition);

    @NonNull
    GVH onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    CVH onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition, int viewType);

    void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition, int viewType);

    void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition, int viewType, @NonNull List<Object> payloads);

    void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition, int viewType, @NonNull List<Object> payloads);

    boolean canDropGroup(int groupPosition, boolean across, @Nullable Object data);

    boolean canDropChild(int groupPosition, boolean across, @Nullable Object data);

    boolean isGroupSticky(int groupPosition);
}
