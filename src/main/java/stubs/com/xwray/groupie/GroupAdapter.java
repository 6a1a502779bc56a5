// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. A RecyclerView adapter over a list of groups; each row's layout is its view type.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH>
        implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();
    /** The last item seen for each view type, used to create that type's view holders. */
    private Item<VH> lastItemForViewType;

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void add(int index, @NonNull Group group) {
        int start = itemCountBefore(index);
        group.registerGroupDataObserver(this);
        groups.add(index, group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            count += group.getItemCount();
        }
        groups.addAll(newGroups);
        notifyItemRangeInserted(start, count);
    }

    public void remove(@NonNull Group group) {
        int index = groups.indexOf(group);
        if (index < 0) {
            return;
        }
        int start = itemCountBefore(index);
        groups.remove(index);
        group.unregisterGroupDataObserver(this);
        notifyItemRangeRemoved(start, group.getItemCount());
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    /** Replaces all groups with the given ones. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return groups.size();
    }

    @NonNull
    public Group getGroup(int index) {
        return groups.get(index);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Item<VH> getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return (Item<VH>) group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("No row " + position + " of " + offset);
    }

    @NonNull
    public Item<VH> getItem(@NonNull VH holder) {
        return getItem(holder.getBindingAdapterPosition());
    }

    /** Adapter position of the item, or -1 when it is not shown. */
    public int getAdapterPosition(@NonNull Item item) {
        int offset = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    public int getAdapterPosition(@NonNull Group group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : itemCountBefore(index);
    }

    private int itemCountBefore(int groupIndex) {
        int count = 0;
        for (int i = 0; i < groupIndex; i++) {
            count += groups.get(i).getItemCount();
        }
        return count;
    }

    private int positionOf(@NonNull Group group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : itemCountBefore(index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getViewType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item<VH> prototype = lastItemForViewType;
        if (prototype == null || prototype.getViewType() != viewType) {
            prototype = findItemForViewType(viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(prototype.getLayout(), parent, false);
        return prototype.createViewHolder(itemView);
    }

    private Item<VH> findItemForViewType(int viewType) {
        for (int i = 0; i < getItemCount(); i++) {
            Item<VH> item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("No item for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item<VH> item = getItem(position);
        holder.setItem(item);
        item.bind(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        Item<VH> item = getItem(position);
        holder.setItem(item);
        item.bind(holder, position, payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull VH holder) {
        Item<VH> item = (Item<VH>) holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public void onChanged(@NonNull Group group) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        int start = positionOf(group);
        if (start >= 0) {
            notifyItemChanged(start + position);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int start = positionOf(group);
        if (start >= 0) {
            notifyItemRangeInserted(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int start = positionOf(group);
        if (start >= 0) {
            notifyItemRangeRemoved(start + positionStart, itemCount);
        }
    }
}
