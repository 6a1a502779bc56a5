// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. A header group followed by child groups that show only while the group is expanded.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group, GroupDataObserver {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;
    private GroupDataObserver parentDataObserver;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        if (isExpanded && parentDataObserver != null) {
            parentDataObserver.onItemRangeInserted(this, start, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        if (isExpanded != expanded) {
            onToggleExpanded();
        }
    }

    /** Shows the children when collapsed, hides them when expanded. */
    public void onToggleExpanded() {
        int childCount = childItemCount();
        isExpanded = !isExpanded;
        if (parentDataObserver != null) {
            int start = parent.getItemCount();
            if (isExpanded) {
                parentDataObserver.onItemRangeInserted(this, start, childCount);
            } else {
                parentDataObserver.onItemRangeRemoved(this, start, childCount);
            }
            // The header is rebound so it can show the new state.
            parentDataObserver.onItemChanged(this, 0);
        }
    }

    private int childItemCount() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return parent.getItemCount() + (isExpanded ? childItemCount() : 0);
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int parentCount = parent.getItemCount();
        if (position < parentCount) {
            return parent.getItem(position);
        }
        int index = position - parentCount;
        if (isExpanded) {
            for (Group child : children) {
                int size = child.getItemCount();
                if (index < size) {
                    return child.getItem(index);
                }
                index -= size;
            }
        }
        throw new IndexOutOfBoundsException("No row " + position + " in group of " + getItemCount());
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int position = parent.getPosition(item);
        if (position >= 0) {
            return position;
        }
        if (!isExpanded) {
            return -1;
        }
        int offset = parent.getItemCount();
        for (Group child : children) {
            int inChild = child.getPosition(item);
            if (inChild >= 0) {
                return offset + inChild;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    private int offsetOf(@NonNull Group group) {
        if (group == parent) {
            return 0;
        }
        int offset = parent.getItemCount();
        for (Group child : children) {
            if (child == group) {
                return offset;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    private boolean isShown(@NonNull Group group) {
        return group == parent || isExpanded;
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
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        if (parentDataObserver != null && isShown(group)) {
            parentDataObserver.onItemChanged(this, offsetOf(group) + position);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        if (parentDataObserver != null && isShown(group)) {
            parentDataObserver.onItemRangeInserted(this, offsetOf(group) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (parentDataObserver != null && isShown(group)) {
            parentDataObserver.onItemRangeRemoved(this, offsetOf(group) + positionStart, itemCount);
        }
    }
}
