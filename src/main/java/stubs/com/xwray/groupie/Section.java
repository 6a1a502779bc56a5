// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. A Section is an optional header, a list of groups and an optional footer, in that order.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group, GroupDataObserver {
    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private final List<Group> children = new ArrayList<>();
    @Nullable
    private GroupDataObserver parentDataObserver;

    public Section() {
    }

    /** The groups between the header and the footer. */
    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyChanged();
    }

    /** Replaces the groups between the header and the footer. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        update(newGroups, true);
    }

    /** As update(Collection); rows aren't diffed here, so detectMoves changes nothing. */
    public void update(@NonNull Collection<? extends Group> newGroups, boolean detectMoves) {
        for (Group child : children) {
            child.unregisterGroupDataObserver(this);
        }
        children.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            children.add(group);
        }
        notifyChanged();
    }

    public void remove(@NonNull Group group) {
        if (children.remove(group)) {
            group.unregisterGroupDataObserver(this);
            notifyChanged();
        }
    }

    /** The number of groups between the header and the footer. */
    public int getGroupCount() {
        return children.size();
    }

    /** Removes the groups; the header and footer stay. */
    public void clear() {
        for (Group child : children) {
            child.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyChanged();
    }

    public void setHeader(@NonNull Group group) {
        if (header != null) {
            header.unregisterGroupDataObserver(this);
        }
        header = group;
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void setFooter(@NonNull Group group) {
        if (footer != null) {
            footer.unregisterGroupDataObserver(this);
        }
        footer = group;
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    private List<Group> allGroups() {
        List<Group> all = new ArrayList<>(children.size() + 2);
        if (header != null) {
            all.add(header);
        }
        all.addAll(children);
        if (footer != null) {
            all.add(footer);
        }
        return all;
    }

    private int offsetOf(@NonNull Group group) {
        int offset = 0;
        for (Group each : allGroups()) {
            if (each == group) {
                return offset;
            }
            offset += each.getItemCount();
        }
        return -1;
    }

    private void notifyChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : allGroups()) {
            count += group.getItemCount();
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int index = position;
        for (Group group : allGroups()) {
            int size = group.getItemCount();
            if (index < size) {
                return group.getItem(index);
            }
            index -= size;
        }
        throw new IndexOutOfBoundsException("No row " + position + " in section of " + getItemCount());
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int offset = 0;
        for (Group group : allGroups()) {
            int inGroup = group.getPosition(item);
            if (inGroup >= 0) {
                return offset + inGroup;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        this.parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) {
            parentDataObserver = null;
        }
    }

    @Override
    public void onChanged(@NonNull Group group) {
        notifyChanged();
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        int offset = offsetOf(group);
        if (parentDataObserver != null && offset >= 0) {
            parentDataObserver.onItemChanged(this, offset + position);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (parentDataObserver != null && offset >= 0) {
            parentDataObserver.onItemRangeInserted(this, offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (parentDataObserver != null && offset >= 0) {
            parentDataObserver.onItemRangeRemoved(this, offset + positionStart, itemCount);
        }
    }
}
