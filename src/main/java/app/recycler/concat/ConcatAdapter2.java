/*
 * Presents several child RecyclerView adapters as one list by laying their items end to end in
 * adapterEntries order. findPosition converts an outer position into an entry and a local
 * position, and binding, ids and view types are all resolved through it. View types and item ids
 * are renumbered into outer values through per-entry tables, so two children that use the same
 * local numbers never collide. Each child gets an AdapterObserver that forwards its change events
 * to this adapter, shifted by the child's starting offset. Adding or removing a child here sends
 * no change notification of its own.
 */
package app.recycler.concat;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConcatAdapter2 extends RecyclerView.Adapter {

    /**
     * Entry order is display order; the returned list from getAdapters is this same live list.
     */
    protected List<AdapterEntry> adapterEntries = new ArrayList<>();

    /**
     * Last outer view type handed out. It is pre-incremented, so the first one is 1, and it is
     * never reset, even by clearAdapters.
     */
    private int nextViewType = 0;

    /**
     * Last outer item id handed out; the first mapped id is 1 and ids are never reused.
     */
    private long nextItemId = 0;

    /**
     * The observer is registered only after the entry is in the list, so forwarded events can
     * locate this adapter's offset. Index must lie between 0 and the current size.
     */
    public void addAdapterAt(int index, @NonNull RecyclerView.Adapter adapter) {
        AdapterObserver observer = new AdapterObserver(adapter);
        adapterEntries.add(index, new AdapterEntry(adapter, observer));
        adapter.registerAdapterDataObserver(observer);
    }

    public void addAdapter(@NonNull RecyclerView.Adapter adapter) {
        addAdapterAt(adapterEntries.size(), adapter);
    }

    /**
     * Unregisters every observer before dropping the entries, so a detached child can no longer
     * send notifications through this adapter.
     */
    public void clearAdapters() {
        for (AdapterEntry entry : adapterEntries) {
            entry.adapter.unregisterAdapterDataObserver(entry.observer);
        }
        adapterEntries.clear();
    }

    public boolean containsAdapter(RecyclerView.Adapter adapter) {
        for (AdapterEntry entry : adapterEntries) {
            if (entry.adapter.equals(adapter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the entries adding item counts until the position falls below the running total. For
     * child sizes 3 and 2, position 4 fails against 3, then passes against 5, giving the second
     * entry with local position 1. Returns null at or past the total count.
     */
    @Nullable
    public WrapperPosition findPosition(int adapterPosition) {
        int lastOffset = 0;
        for (AdapterEntry entry : adapterEntries) {
            int upperOffset = lastOffset + entry.adapter.getItemCount();
            if (adapterPosition < upperOffset) {
                WrapperPosition position = new WrapperPosition(entry, adapterPosition - lastOffset);
                return position;
            }
            lastOffset = upperOffset;
        }
        return null;
    }

    public int getAdapterCount() {
        return adapterEntries.size();
    }

    /**
     * Sums the sizes of the entries before the first one equal to the given adapter. A matching
     * adapter with no items yields -1. For sizes 3, 0 and 2, the third child's offset is 3 and the
     * second's is -1.
     */
    public int getAdapterOffset(RecyclerView.Adapter entryAdapter) {
        int lastOffset = 0;

        for (AdapterEntry entry : adapterEntries) {
            RecyclerView.Adapter adapter = entry.adapter;
            if (adapter.equals(entryAdapter) && adapter.getItemCount() > 0) {
                return lastOffset;
            } else {
                lastOffset += adapter.getItemCount();
            }
        }
        return -1;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, because get runs before
     * anything is changed.
     */
    public void removeAdapterAt(int index) {
        AdapterEntry entry = adapterEntries.get(index);
        entry.adapter.unregisterAdapterDataObserver(entry.observer);
        adapterEntries.remove(entry);
    }

    public List<AdapterEntry> getAdapters() {
        return adapterEntries;
    }

    @Override
    public int getItemCount() {
        int result = 0;
        for (AdapterEntry entry : adapterEntries) {
            result += entry.adapter.getItemCount();
        }
        return result;
    }

    // Maps a child adapter's item id to an id that is unique across all child adapters.
    @Override
    public long getItemId(int position) {
        WrapperPosition wrapperPosition = findPosition(position);
        long itemId = wrapperPosition.getAdapter().getItemId(wrapperPosition.localPosition);
        if (-1 == itemId) {
            return itemId;
        }
        long mappedItemId = wrapperPosition.entry.itemIds.get(itemId, -1L);
        if (-1 == mappedItemId) {
            mappedItemId = ++nextItemId;
            wrapperPosition.entry.itemIds.put(itemId, mappedItemId);
        }
        return mappedItemId;
    }

    // Maps a child adapter's view type to a view type that is unique across all child adapters.
    @Override
    public int getItemViewType(int position) {
        WrapperPosition wrapperPosition = findPosition(position);
        int localViewType = wrapperPosition.getAdapter().getItemViewType(wrapperPosition.localPosition);
        int nameViewType = wrapperPosition.getLocalViewTypes().indexOfValue(localViewType);
        int globalViewType;
        if (nameViewType >= 0) {
            globalViewType = wrapperPosition.getLocalViewTypes().keyAt(nameViewType);
        } else {
            int nextViewType = ++this.nextViewType;
            globalViewType = nextViewType;
            wrapperPosition.getLocalViewTypes().append(nextViewType, localViewType);
        }
        return globalViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WrapperPosition wrapperPosition = findPosition(position);
        wrapperPosition.getAdapter().onBindViewHolder(holder, wrapperPosition.localPosition);
    }

    /**
     * Finds the entry whose table contains the outer type and asks that child to create the holder
     * with its own local type. Returns null if getItemViewType never issued this type.
     */
    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AdapterEntry adapterEntry: adapterEntries) {
            int localViewType = adapterEntry.viewTypes.get(viewType, -1);
            if (localViewType >= 0) {
                return adapterEntry.adapter.onCreateViewHolder(parent, localViewType);
            }
        }
        return null;
    }

    /**
     * Result of findPosition: the owning entry plus the item's index inside that child.
     */
    public static class WrapperPosition {
        public final AdapterEntry entry;
        public final int localPosition;

        public WrapperPosition(@NonNull AdapterEntry entry, int position) {
            this.entry = entry;
            this.localPosition = position;
        }

        public RecyclerView.Adapter getAdapter() {
            return entry.adapter;
        }

        SparseIntArray getLocalViewTypes() {
            return entry.viewTypes;
        }
    }

    /**
     * Per-child state: the adapter, the observer registered on it, and the tables mapping outer
     * view types and outer item ids for that child.
     */
    public static class AdapterEntry {
        public final RecyclerView.Adapter adapter;
        public AdapterObserver observer;
        public SparseIntArray viewTypes = new SparseIntArray();
        public LongSparseArray<Long> itemIds = new LongSparseArray<>();

        public AdapterEntry(@NonNull RecyclerView.Adapter adapter, @NonNull AdapterObserver observer) {
            this.adapter = adapter;
            this.observer = observer;
        }
    }

    /**
     * Forwards one child's change events to the outer adapter, adding the child's current offset
     * to each position.
     */
    private class AdapterObserver extends RecyclerView.AdapterDataObserver {

        private RecyclerView.Adapter adapter;

        AdapterObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        @Override
        public void onChanged() {
            // Any wholesale change in one child refreshes the entire combined list.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The child has at least one item at this point, so getAdapterOffset finds its offset.
            int offset = getAdapterOffset(adapter);
            notifyItemRangeChanged(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = getAdapterOffset(adapter);
            notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only a single item move is forwarded; itemCount is not used.
            int offset = getAdapterOffset(adapter);
            notifyItemMoved(fromPosition + offset, toPosition + offset);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The removal has already happened, so the child may now be empty. getAdapterOffset
            // would then return -1, which is why this lookup also counts empty children.
            int offset = findOffsetIncludingEmpty();
            notifyItemRangeRemoved(offset + positionStart, itemCount);
        }

        /**
         * Same offset sum as getAdapterOffset, but it also matches a child that has no items.
         */
        private int findOffsetIncludingEmpty() {
            int lastOffset = 0;
            for (AdapterEntry entry : adapterEntries) {
                if (entry.adapter.equals(adapter)) {
                    return lastOffset;
                }
                lastOffset += entry.adapter.getItemCount();
            }
            return -1;
        }
    }
}
